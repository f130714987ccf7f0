/*
 * Screen where the user picks which side of the body to use before choosing a photo. It reads the
 * gender and skin choices passed in by the previous screen, previews the matching body drawing,
 * and records the tapped side in selectedSide. Next proceeds only once a side is chosen. After
 * TransitionManager.beforeNext reports completion, it forwards all three choices to
 * GalleryImageActivity.
 */
package com.lordelio.fullscanner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import common.BaseActivity;
import common.TransitionManager;

public class FrontBackActivity extends BaseActivity {
    public Button nextButton;
    public TextView warningText;
    public ImageButton frontButton;
    /**
     * 0 means no side chosen yet, 1 front, 2 back; this value is sent on as the frontbackid extra.
     */
    public int selectedSide = 0;
    public ImageView bodyImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_front_back);


        nextButton = findViewById(R.id.btnnext);
        warningText = findViewById(R.id.txtwarning);

        bodyImage = findViewById(R.id.iv_body_gender);

        Intent intent = getIntent();
        // Missing extras default to 0, and any genderid other than 1, including that default,
        // falls into the female branches below.
        final int genderId = intent.getIntExtra("genderid", 0);
        final int skinId = intent.getIntExtra("skinid", 0);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The initial preview uses the front drawings, the same ones the front button restores.
        if (genderId == 1) {
            bodyImage.setBackgroundResource(R.drawable.ic_male_big);

        } else {
            bodyImage.setBackgroundResource(R.drawable.ic_female_big);
        }


        frontButton = findViewById(R.id.btnfront);
        final ImageButton backButton = findViewById(R.id.btnbacks);

        frontButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The tapped button gets its pressed drawable and the other is reset, so only one
                // side looks selected; hiding the warning clears any earlier complaint from Next.
                frontButton.setBackgroundResource(R.drawable.front_body_p);
                backButton.setBackgroundResource(R.drawable.back_body);
                warningText.setVisibility(View.INVISIBLE);

                selectedSide = 1;

                if (genderId == 1) {
                    bodyImage.setBackgroundResource(R.drawable.ic_male_big);

                } else {
                    bodyImage.setBackgroundResource(R.drawable.ic_female_big);
                }
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                frontButton.setBackgroundResource(R.drawable.front_body);
                backButton.setBackgroundResource(R.drawable.back_body_p);
                warningText.setVisibility(View.INVISIBLE);

                selectedSide = 2;

                // For example, genderId 2 with this tap gives selectedSide 2 and the
                // ic_back_female preview.
                if (genderId == 1) {
                    bodyImage.setBackgroundResource(R.drawable.ic_back_male);

                } else {
                    bodyImage.setBackgroundResource(R.drawable.ic_back_female);
                }


            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Without a choice, Next only reveals the warning and stays on this screen.
                if (selectedSide == 0) {

                    warningText.setVisibility(View.VISIBLE);
                } else {


                    // The next screen is started only inside the callback, so navigation waits for
                    // TransitionManager; the allAdsShown flag is not read.
                    TransitionManager.beforeNext(FrontBackActivity.this, new TransitionManager.Callback() {
                        @Override
                        public void onComplete(boolean allAdsShown) {
                            Intent intent = new Intent(FrontBackActivity.this, GalleryImageActivity.class);
                            intent.putExtra("genderid", genderId);
                            intent.putExtra("skinid", skinId);
                            intent.putExtra("frontbackid", selectedSide);
                            startActivity(intent);
                        }
                    });


                }
            }


        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the activity closes only when TransitionManager
        // invokes the callback.
        TransitionManager.beforeBack(this, new TransitionManager.Callback() {
            @Override
            public void onComplete(boolean allAdsShown) {
                finish();
            }
        });
    }


}
