/*
 * Second step after the skin screen: shows a male or female figure according to the incoming
 * gender id and asks the user to choose the upper or lower body. Each body button highlights
 * itself and records 1 or 2 in selectedBody. The next button shows the warning while selectedBody
 * is 0; otherwise it waits for TransitionManager.beforeNext, then opens FrontBackActivity with the
 * gender and skin ids it received. Back, from the key or the on-screen arrow, goes through
 * TransitionManager.beforeBack before finishing.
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

public class UpperLowerActivity extends BaseActivity {
    public Button nextButton;
    public ImageButton upperButton;
    public ImageButton lowerButton;
    public TextView warningText;
    public ImageView genderImage;

    /**
     * 0 until a body button is tapped; 1 means upper body and 2 means lower body.
     */
    public int selectedBody = 0;
    @Override
    public void onBackPressed() {


        TransitionManager.beforeBack(UpperLowerActivity.this, new TransitionManager.Callback() {
            @Override
            public void onComplete(boolean allAdsShown) {
                finish();

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upper_lower);

        nextButton = findViewById(R.id.btnnext);
        warningText = findViewById(R.id.txtwarning);
        genderImage = findViewById(R.id.iv_gender);

        Intent intent = getIntent();

        // Both extras default to 0 if absent; they are final so the next-button callback can
        // forward them.
        final int genderId = intent.getIntExtra("genderid", 0);
        final int skinId = intent.getIntExtra("skinid", 0);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });




        // Only id 1 gets the male image; any other value, including the default 0 from a missing
        // extra, shows the female one.
        if (genderId == 1)
            genderImage.setBackgroundResource(R.drawable.ic_male_big);
        else
            genderImage.setBackgroundResource(R.drawable.ic_female_big);

        upperButton = findViewById(R.id.btnupper);
        lowerButton = findViewById(R.id.btnlower);
        upperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swapping both backgrounds leaves only the tapped button in its "_p" highlighted
                // art.
                upperButton.setBackgroundResource(R.drawable.upper_body_p);
                lowerButton.setBackgroundResource(R.drawable.lower_body);
                warningText.setVisibility(View.INVISIBLE);
                selectedBody = 1;
            }
        });
        lowerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upperButton.setBackgroundResource(R.drawable.upper_body);
                lowerButton.setBackgroundResource(R.drawable.lower_body_p);
                warningText.setVisibility(View.INVISIBLE);
                selectedBody = 2;
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectedBody == 0)
                {
                    warningText.setVisibility(View.VISIBLE);
                }else{
                    // allAdsShown is not checked, so FrontBackActivity opens once beforeNext calls
                    // back, whatever the ad outcome; the intent carries genderid and skinid.
                    TransitionManager.beforeNext(UpperLowerActivity.this, new TransitionManager.Callback() {
                        @Override
                        public void onComplete(boolean allAdsShown) {
                            Intent intent = new Intent(UpperLowerActivity.this,FrontBackActivity.class);
                            intent.putExtra("genderid",genderId);
                            intent.putExtra("skinid",skinId);
                            startActivity(intent);

                        }
                    });


                }
            }
        });


    }


}
