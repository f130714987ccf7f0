/*
 * Final screen that layers a body drawing under a photo the user can rub away. The gender, skin
 * and side extras pick one of sixteen drawables for baseImage. When encoded image bytes arrive in
 * the byteArray extra, the decoded photo becomes parentLayout's background and is also drawn by an
 * EraseView, whose finger strokes punch transparent holes in its own copy. The save button
 * snapshots the layfirst layout, writes it as a JPEG under the public Pictures directory, and asks
 * the media scanner to index it. A one-time dialog appears on the first launch, tracked in shared
 * preferences.
 */
package com.lordelio.fullscanner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Random;

import common.BaseActivity;
import common.TransitionManager;

public class MainActivity extends BaseActivity {
    public RelativeLayout parentLayout;
    public ImageView baseImage;
    public RelativeLayout savedLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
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

        Intent intent = getIntent();
        final int genderId = intent.getIntExtra("genderid", 0);
        final int skinId = intent.getIntExtra("skinid", 0);
        final int frontbackId = intent.getIntExtra("frontbackid", 0);

        final SharedPreferences prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // firststart defaults to true, so the dialog shows while the key has never been written;
        // showFirstStartDialog sets it to false.
        boolean firstStart = prefs.getBoolean("firststart", true);

        if (firstStart) {
            showFirstStartDialog();

        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageButton saveButton = findViewById(R.id.btnsave);

        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                RelativeLayout rootview = findViewById(R.id.layfirst);
                // The drawing cache captures layfirst and its children as they are currently
                // rendered, so the saved file matches what that layout shows on screen.
                rootview.setDrawingCacheEnabled(true);
                rootview.buildDrawingCache();
                Bitmap bitmap = rootview.getDrawingCache();


                // saveBitmap runs synchronously on the UI thread, and its boolean picks the toast
                // text.
                Toast.makeText(MainActivity.this, saveBitmap(bitmap) ? "Saved Successfully" : "Save Failed", Toast.LENGTH_SHORT).show();

            }
        });

        baseImage = findViewById(R.id.imgbase);
        this.parentLayout = findViewById(R.id.layparent);
        this.savedLayout = findViewById(R.id.savedbitmap);

        // Sixteen combinations: genderId 1 or 2, skinId 1 to 4, frontbackId 1 or 2. For example,
        // genderId 2, skinId 3 and frontbackId 1 select light_brown_front_girl; any other
        // combination, including the 0 defaults of missing extras, leaves baseImage as the layout
        // set it.
        if (genderId == 1 && skinId == 1 && frontbackId == 1) {
            baseImage.setImageResource(R.drawable.full_white_front_boy);

        } else if (genderId == 1 && skinId == 2 && frontbackId == 1) {
            baseImage.setImageResource(R.drawable.medium_white_front_boy);

        } else if (genderId == 1 && skinId == 3 && frontbackId == 1) {
            baseImage.setImageResource(R.drawable.light_brown_front_boy);

        } else if (genderId == 1 && skinId == 4 && frontbackId == 1) {
            baseImage.setImageResource(R.drawable.dark_brown_front_boy);

        } else if (genderId == 1 && skinId == 1 && frontbackId == 2) {
            baseImage.setImageResource(R.drawable.full_white_back_boy);

        } else if (genderId == 1 && skinId == 2 && frontbackId == 2) {
            baseImage.setImageResource(R.drawable.medium_white_back_boy);

        } else if (genderId == 1 && skinId == 3 && frontbackId == 2) {
            baseImage.setImageResource(R.drawable.light_brown_back_boy);

        } else if (genderId == 1 && skinId == 4 && frontbackId == 2) {
            baseImage.setImageResource(R.drawable.dark_brown_back_boy);

        } else if (genderId == 2 && skinId == 1 && frontbackId == 1) {
            baseImage.setImageResource(R.drawable.full_white_front_girl);

        } else if (genderId == 2 && skinId == 2 && frontbackId == 1) {
            baseImage.setImageResource(R.drawable.medium_white_front_girl);

        } else if (genderId == 2 && skinId == 3 && frontbackId == 1) {
            baseImage.setImageResource(R.drawable.light_brown_front_girl);

        } else if (genderId == 2 && skinId == 4 && frontbackId == 1) {
            baseImage.setImageResource(R.drawable.dark_brown_front_girl);

        } else if (genderId == 2 && skinId == 1 && frontbackId == 2) {
            baseImage.setImageResource(R.drawable.full_white_back_girl);

        } else if (genderId == 2 && skinId == 2 && frontbackId == 2) {
            baseImage.setImageResource(R.drawable.medium_white_back_girl);

        } else if (genderId == 2 && skinId == 3 && frontbackId == 2) {
            baseImage.setImageResource(R.drawable.light_brown_back_girl);

        } else if (genderId == 2 && skinId == 4 && frontbackId == 2) {
            baseImage.setImageResource(R.drawable.dark_brown_back_girl);

        }
        if (getIntent().hasExtra("byteArray")) {
            Bitmap photo = BitmapFactory.decodeByteArray(
                    getIntent().getByteArrayExtra("byteArray"), 0,
                    getIntent().getByteArrayExtra("byteArray").length
            );



            ((RelativeLayout) findViewById(R.id.activity_main)).addView(new EraseView(this, photo));
            // The same decoded photo serves twice, as the layout background and as the starting
            // content of the EraseView's mask.
            parentLayout.setBackground(new BitmapDrawable(this.getResources(), photo));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows a dialog built from the myview layout with an empty title and message, and its OK
     * button only dismisses it. The flag is written as soon as the dialog is shown, not when OK is
     * tapped, so leaving with the dialog still open also counts as the first start.
     */
    private void showFirstStartDialog() {
        new AlertDialog.Builder(MainActivity.this)
                .setTitle("")
                .setMessage("")
                .setView(R.layout.myview)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();

        //record the fact that the app has been started at least once
        getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("firststart", false).apply();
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


    /**
     * Touch-driven eraser over a copy of the photo: maskBitmap starts as the photo, and each
     * stroke makes the pixels under the path transparent, so whatever is drawn beneath this view
     * shows through.
     */
    public class EraseView extends View {
        private Bitmap maskBitmap;
        private Paint strokePaint;
        private Path erasePath;

        private Canvas maskCanvas;

        public EraseView(Context context, Bitmap src) {
            super(context);

            // ARGB_8888 gives the copy an alpha channel, which the erasing strokes need to make
            // pixels transparent.
            this.maskBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);

            this.erasePath = new Path();
            this.maskCanvas = new Canvas();
            this.maskCanvas.setBitmap(this.maskBitmap);
            maskCanvas.drawBitmap(src, 0, 0, null);
            strokePaint = new Paint();
            // With DST_IN the result keeps the destination colour scaled by the paint's alpha, so
            // alpha 0 makes every pixel under the 50-pixel round stroke fully transparent, and
            // pixels outside the stroke are not touched.
            strokePaint.setAlpha(0);

            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
            strokePaint.setStrokeWidth(50);
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        }

        @Override
        public void onDraw(Canvas canvas) {
            // erasePath holds every stroke since the view was created and is redrawn onto the mask
            // at each frame; because the mask is modified, not the view canvas, erasures persist
            // between frames.
            this.maskCanvas.drawPath(this.erasePath, this.strokePaint);
            canvas.drawBitmap(this.maskBitmap, 0.0f, 0.0f, null);
            super.onDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float eventX = event.getX();
            float eventY = event.getY();
            // ACTION_DOWN starts a new subpath at the finger so separate strokes are not joined;
            // every other action, including move and up, extends the current subpath with a
            // straight segment.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.erasePath.moveTo(eventX, eventY);
            } else if (event != null) {
                this.erasePath.lineTo(eventX, eventY);
            }
            invalidate();
            // Returning true claims the gesture, so the view keeps receiving its move and up
            // events.
            return true;
        }
    }


    public boolean saveBitmap(Bitmap bitmap) {

        // mkdirs returns false when the folder already exists, and that result is ignored.
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File myDir = new File(root + "/Girl_Scanner_Images");
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        // Names are Image-N.jpg with N drawn from 0 to 9999; on a collision a new random number is
        // drawn until the name is free.
        n = generator.nextInt(n);
        String fileName = "Image-" + n + ".jpg";
        File file = new File(myDir, fileName);
        while (file.exists()) file = new File(myDir, "Image-" + generator.nextInt(10000) + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // compress reports whether encoding succeeded; the stream is flushed and closed before
            // that result is checked, and a false result returns false without scanning.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            if (!written) return false;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // Tell the media scanner about the new file so that it is immediately available to the user.
        MediaScannerConnection.scanFile(MainActivity.this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
                Log.i("ExternalStorage", "Scanned " + path + ":");
                Log.i("ExternalStorage", "-> uri=" + uri);
            }
        });
        return true;
    }
}
