/*
 * Lets the user pick one of four skin tones and then moves on to UpperLowerActivity. onCreate
 * binds the views, reads the incoming "genderid" and installs the click handlers. Each skin button
 * highlights itself, resets the other three and records its number in selectedSkin. The next
 * button will not advance while selectedSkin is still 0 and shows the warning instead; otherwise
 * it waits for TransitionManager.beforeNext before launching the next screen with the gender and
 * skin ids. Back navigation goes through TransitionManager.beforeBack.
 */
package com.lordelio.fullscanner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import common.BaseActivity;
import common.TransitionManager;

public class SkinActivity extends BaseActivity {
    public ImageButton skin1Image;
    public ImageButton skin2Image;
    public ImageButton skin3Image;
    public ImageButton skin4Image;
    public Button nextButton;
    public TextView warningText;
    /**
     * 0 means no skin has been chosen yet; the four skin buttons set it to 1 through 4, and the
     * next button compares it against 0.
     */
    public int selectedSkin = 0;
    @Override
    public void onBackPressed() {

        // finish() runs only when beforeBack reports completion, whatever allAdsShown is.
        TransitionManager.beforeBack(SkinActivity.this, new TransitionManager.Callback() {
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
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin);

        nextButton = findViewById(R.id.btnnext);
        skin1Image = findViewById(R.id.skin1);
        skin2Image = findViewById(R.id.skin2);
        skin3Image = findViewById(R.id.skin3);
        skin4Image = findViewById(R.id.skin4);
        warningText = findViewById(R.id.txtwarning);
        Intent intent = getIntent();
        // Defaults to 0 when the caller passed no "genderid"; it is final so the anonymous
        // listeners below can capture it and forward it unchanged.
        final int genderId = intent.getIntExtra("genderid", 0);

        // The on-screen back arrow calls onBackPressed, so it goes through the same
        // TransitionManager step as the system back key.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        skin1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each skin button draws itself with its "_p" drawable and restores the plain
                // drawable on the other three, so after any click only the tapped one shows the
                // highlighted art.
                skin1Image.setBackgroundResource(R.drawable.full_white_p);
                skin2Image.setBackgroundResource(R.drawable.medium_white);
                skin3Image.setBackgroundResource(R.drawable.light_brown);
                skin4Image.setBackgroundResource(R.drawable.brown);
                // Hides the warning that the next button may have shown while nothing was picked.
                warningText.setVisibility(View.INVISIBLE);
                selectedSkin = 1;
            }
        });
        skin2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skin2Image.setBackgroundResource(R.drawable.medium_white_p);
                skin1Image.setBackgroundResource(R.drawable.full_white);
                skin3Image.setBackgroundResource(R.drawable.light_brown);
                skin4Image.setBackgroundResource(R.drawable.brown);
                warningText.setVisibility(View.INVISIBLE);
                selectedSkin = 2;
            }
        });
        skin3Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skin3Image.setBackgroundResource(R.drawable.light_brown_p);
                skin2Image.setBackgroundResource(R.drawable.medium_white);
                skin1Image.setBackgroundResource(R.drawable.full_white);
                skin4Image.setBackgroundResource(R.drawable.brown);
                warningText.setVisibility(View.INVISIBLE);
                selectedSkin = 3;
            }
        });
        skin4Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skin4Image.setBackgroundResource(R.drawable.brown_p);
                skin2Image.setBackgroundResource(R.drawable.medium_white);
                skin3Image.setBackgroundResource(R.drawable.light_brown);
                skin1Image.setBackgroundResource(R.drawable.full_white);
                warningText.setVisibility(View.INVISIBLE);
                selectedSkin = 4;
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no choice made, the screen stays put and only reveals the warning; a later
                // skin click hides it again.
                if(selectedSkin == 0)
                {
                    warningText.setVisibility(View.VISIBLE);
                }else{
                    // selectedSkin is read when the callback runs, not when next is tapped, so if
                    // the user taps a different skin before beforeNext completes, that later skin
                    // is the one sent; allAdsShown is ignored and the next screen starts either
                    // way.
                    TransitionManager.beforeNext(SkinActivity.this, new TransitionManager.Callback() {
                        @Override
                        public void onComplete(boolean allAdsShown) {
                            Intent intent = new Intent(SkinActivity.this,UpperLowerActivity.class);
                            intent.putExtra("genderid",genderId);
                            // Example: tapping the third skin and then next sends skinid 3,
                            // together with the genderid this screen received.
                            intent.putExtra("skinid",selectedSkin);
                            startActivity(intent);
                        }
                    });
                    
                }
            }
        });

    }

}
