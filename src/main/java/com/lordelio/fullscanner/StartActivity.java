/*
 * Serves as the entry screen: it sets up AppConfig, rewrites the ads application id in the package
 * meta-data bundle, prepares a progress dialog and asks for camera permission if it is not yet
 * granted. The start button opens GenderActivity. Request code 100 links requestCameraPermission
 * to onRequestPermissionsResult. On denial, that method may show a dialog whose OK button asks
 * again, so the prompt can repeat until the user grants it or picks Cancel. Back closes the task
 * through finishAffinity.
 */
package com.lordelio.fullscanner;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import common.BaseActivity;
import support.AppConfig;

public class StartActivity extends BaseActivity {
    private static final String TAG = "ogt";
    public ProgressDialog progressDialog;


    public ImageButton startButton;


    /**
     * True only when checkSelfPermission reports the camera as granted.
     */
    private boolean hasCameraPermission(){
        if(checkSelfPermission(Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
            return false;
        }else{
            return true;

        }
    }


    /**
     * Builds the dialog once with a fixed title and message; setCanceledOnTouchOutside(false)
     * stops a tap outside it from dismissing it.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Collecting Data");
        progressDialog.setMessage("PLease Wait...");
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // The new object is not stored; injectAdsAppId, called right after, reads AppConfig
        // through AppConfig.getInstance().
        new AppConfig(this);
        injectAdsAppId();
        initProgressDialog();
        // Asks only when the camera is not already granted. The answer arrives later in
        // onRequestPermissionsResult, so onCreate carries on wiring the start button without
        // waiting.
        if(!hasCameraPermission())
        {

           requestCameraPermission();
        }

        startButton = findViewById(R.id.btnstart);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StartActivity.this,GenderActivity.class);
                startActivity(intent);
            }
        });

    }
    @Override
    public void onBackPressed() {
       // finishAffinity closes this activity and the ones below it in the task that share its
       // affinity, rather than only this screen.
       finishAffinity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 100 matches the request code passed in requestCameraPermission; any other code falls
            // through the switch with no action.
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(getApplicationContext(), "Permission Granted", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();

                    // checkSelfPermission is called here only on API 23 and above, where runtime
                    // permissions exist.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
                        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                            // Tapping OK asks again through requestCameraPermission, and the
                            // answer comes back to this method, so a further denial shows this
                            // dialog once more; Cancel has a null listener and just dismisses it.
                            showPermissionDialog("You need to allow access permissions", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestCameraPermission();
                                    }
                                }
                            });
                        }
                    }

                }
                return;
            }

        }
    }

    private void showPermissionDialog(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(StartActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Uses request code 100, the value onRequestPermissionsResult switches on.
     */
    public void requestCameraPermission(){
        requestPermissions(
                new String[]{Manifest.permission.CAMERA}, 100);
    }




    /**
     * Reads the ads application id from this app's manifest meta-data and logs it next to the id
     * held by AppConfig. It then writes the AppConfig id into the same Bundle and logs the Bundle
     * again to show the new value.
     */
    public void injectAdsAppId() {


        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none; the getString call below then
            // throws NullPointerException, which the general catch handles.
            Bundle bundle = ai.metaData;
            String adsAppId = bundle.getString("com.google.android.gms.ads.APPLICATION_ID");
            Log.d("TAGdsdfsdf___", "ReNamed Found first: " + adsAppId);
            Log.d("TAGdsdfsdf___", "ReNamed Found first: " + AppConfig.getInstance().getAppId());
            ai.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", AppConfig.getInstance().getAppId());
            Log.d("TAGdsdfsdf___", "ReNamed Found change: " + bundle.getString("com.google.android.gms.ads.APPLICATION_ID"));

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TAG", "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (Exception e) {

            Log.e("TAG", "Failed to load meta-data, NullPointer: " + e.getMessage());
        }

    }



}
