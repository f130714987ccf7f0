/*
 * Screen where the user picks a photo from the device gallery and passes it on to
 * AdjustImageActivity. onCreate checks storage permission, relaxes StrictMode's file URI check on
 * Android N and later, and wires a Next button that at first only shows a warning. When the
 * gallery pick succeeds, onActivityResult shows the photo in firstImage and replaces the Next
 * listener. The new listener snapshots the image view, JPEG-encodes it, and forwards it with the
 * gender, skin and side extras received from the previous screen. Permission results are reported
 * by toast and log.
 */
package com.lordelio.fullscanner;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import common.BaseActivity;
import common.BitmapHolder;
import common.TransitionManager;

public class GalleryImageActivity extends BaseActivity implements View.OnTouchListener {

    private static final String LOG_TAG = "GalleryImageActivity";
    /**
     * Request code for camera permission requests; onRequestPermissionsResult shows a toast only
     * for this code.
     */
    private static final int CAMERA_REQUEST_CODE = 100;
    public ImageButton selectButton;
    public ImageView firstImage;
    public Button nextButton;

    /**
     * Stays null until the replacement Next listener, installed after a successful pick, captures
     * the image view.
     */
    public Bitmap selectedBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The returned boolean is not used; when permission is missing the request goes out with
        // code 1 and the screen is built regardless.
        checkStoragePermission();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        setContentView(R.layout.activity_gallery_image);

        nextButton = findViewById(R.id.btnnext);
        selectButton = findViewById(R.id.selectgallery);




        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Before a photo is picked selectedBitmap is null, so this branch shows the
                // warning.
                if (selectedBitmap == null) {

                    TextView warningText = findViewById(R.id.txtwarning);
                    warningText.setVisibility(View.VISIBLE);
                } else {

                    TransitionManager.beforeNext(GalleryImageActivity.this, new TransitionManager.Callback() {
                        @Override
                        public void onComplete(boolean allAdsShown) {
                            BitmapHolder.getInstance().setBitmap(selectedBitmap);
                            startActivity(new Intent(GalleryImageActivity.this, AdjustImageActivity.class));
                        }
                    });


                }


            }
        });
        firstImage = findViewById(R.id.imagefirst);




        selectButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // Request code 1 routes the picked image to case 1 of onActivityResult.
                startActivityForResult(i, 1);

            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

//When an Image is picked
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    Uri selectedimageURI = data.getData();


                }
                break;
            case 1:
                // A cancelled pick leaves the select button visible and the original Next listener
                // in place.
                if (resultCode == RESULT_OK) {
                    selectButton.setVisibility(View.GONE);

                    Uri selectedimageURI = data.getData();

                    firstImage.setImageURI(selectedimageURI);
                    // The extras are read once here and captured by the listener below, so they
                    // reach the next screen unchanged.
                    final int genderId = getIntent().getIntExtra("genderid", 0);
                    final int skinId = getIntent().getIntExtra("skinid", 0);
                    final int frontbackId = getIntent().getIntExtra("frontbackid", 0);

                    // Setting a new listener replaces the one from onCreate, so the warning-only
                    // behaviour no longer applies after a pick.
                    nextButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            firstImage.buildDrawingCache();
                            // The drawing cache holds the ImageView as rendered on screen, so the
                            // bitmap has the view's displayed size rather than the original
                            // photo's resolution.
                            selectedBitmap = firstImage.getDrawingCache();

                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // JPEG at quality 50 of 100; the bytes travel as the byteArray extra
                            // while the uncompressed bitmap is also placed in BitmapHolder, so the
                            // next screen can reach both forms.
                            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);


                            Intent intent = new Intent(GalleryImageActivity.this, AdjustImageActivity.class);
                            intent.putExtra("byteArray", stream.toByteArray());
                            intent.putExtra("genderid", genderId);
                            intent.putExtra("skinid", skinId);
                            intent.putExtra("frontbackid", frontbackId);
                            BitmapHolder.getInstance().setBitmap(selectedBitmap);
                            startActivity(intent);
                        }
                    });


                }
        }
    }


    @Override
    public void onBackPressed() {
        TransitionManager.beforeBack(this, new TransitionManager.Callback() {
            @Override
            public void onComplete(boolean allAdsShown) {
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only CAMERA_REQUEST_CODE produces a toast; other codes, such as 1 from the storage
        // request, fall through to the log check below.
        switch (requestCode) {
            case CAMERA_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "camera permission granted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "camera permission denied", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Runs for any request code whose first result is a grant, logging that permission
            // name and its result code.
            Log.v(LOG_TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
        }
    }

    /**
     * Returns true when CAMERA is already granted or the device is below API 23; otherwise it
     * sends a request with CAMERA_REQUEST_CODE and returns false, and the user's answer arrives
     * later in onRequestPermissionsResult.
     */
    public boolean checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(LOG_TAG, "Permission is granted");
                return true;
            } else {

                Log.v(LOG_TAG, "Permission is revoked");
                requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(LOG_TAG, "Permission is granted");
            return true;
        }
    }

    /**
     * Same pattern for WRITE_EXTERNAL_STORAGE, but the request uses code 1, for which
     * onRequestPermissionsResult shows no toast.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(LOG_TAG, "Permission is granted");
                return true;
            } else {

                Log.v(LOG_TAG, "Permission is revoked");
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(LOG_TAG, "Permission is granted");
            return true;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch event unconsumed, so it passes on to other handlers.
        return false;
    }
}
