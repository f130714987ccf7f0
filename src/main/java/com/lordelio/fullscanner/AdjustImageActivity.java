/*
 * Shows the picture held in BitmapHolder and lets one finger drag it by changing the view's
 * translation. On Next it captures the whole adjustment frame as a JPEG and starts MainActivity
 * with those bytes plus the three ids it received. The ids pass through unchanged, and the drag
 * state lives in lastX and lastY, which onTouch updates on every event.
 */
package com.lordelio.fullscanner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;

import common.BaseActivity;
import common.BitmapHolder;
import common.TransitionManager;

/**
 * Shows the picked picture, which one finger drags into place. Next passes the picture as it
 * stands, as JPEG bytes, to MainActivity with the ids.
 */
public class AdjustImageActivity extends BaseActivity implements View.OnTouchListener {
    public ImageView adjustImage;
    public Button nextButton;
    /**
     * Screen coordinates of the previous touch event; each move adds the distance from here to the
     * new point.
     */
    private float lastX;
    private float lastY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_image);

        Intent intent = getIntent();
        // A missing extra reads as 0 and is forwarded as 0.
        final int genderId = intent.getIntExtra("genderid", 0);
        final int skinId = intent.getIntExtra("skinid", 0);
        final int frontbackId = intent.getIntExtra("frontbackid", 0);

        adjustImage = findViewById(R.id.imgadjust);
        adjustImage.setImageBitmap(BitmapHolder.getInstance().getBitmap());
        adjustImage.setOnTouchListener(this);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        nextButton = findViewById(R.id.btnnext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TransitionManager.beforeNext(AdjustImageActivity.this, new TransitionManager.Callback() {
                    @Override
                    public void onComplete(boolean allAdsShown) {
                        RelativeLayout frame = findViewById(R.id.layadjust);
                        // The frame is captured rather than the bitmap, so the JPEG shows the
                        // picture at its dragged position and clipped to the frame.
                        frame.buildDrawingCache();
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        frame.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 90, stream);

                        Intent intent = new Intent(AdjustImageActivity.this, MainActivity.class);
                        // The picture travels under the key byteArray, next to the same id keys
                        // this screen was given.
                        intent.putExtra("byteArray", stream.toByteArray());
                        intent.putExtra("genderid", genderId);
                        intent.putExtra("skinid", skinId);
                        intent.putExtra("frontbackid", frontbackId);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Raw coordinates are relative to the screen, so they stay fixed while the view moves,
            // while coordinates relative to the view would shift with each translation. For
            // example, down at (10,10) and a move to (40,25) add 30 and 15.
            v.setTranslationX(v.getTranslationX() + event.getRawX() - lastX);
            v.setTranslationY(v.getTranslationY() + event.getRawY() - lastY);
        }
        // These are stored on every action, including down, so the first move measures from where
        // the finger landed and not from an earlier gesture.
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Consuming the down event is what makes the view receive the move events that follow.
        return true;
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
}
