/*
 * First selection screen: the user taps male or female, and Next carries the choice to
 * SkinActivity once TransitionManager.beforeNext completes. The choice lives in selectedGender,
 * which the two gender buttons set and the Next button reads, and Next refuses to proceed while it
 * is still 0. A separate button is shown only when ConnectionState reports the feature both
 * enabled and connected. It opens N_Screen with a disconnect request.
 */
package com.lordelio.fullscanner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordelio.fullscanner.connection.N_Screen;

import common.BaseActivity;
import common.ConnectionState;
import common.TransitionManager;

public class GenderActivity extends BaseActivity {

    public Button nextButton;
    public ImageView backButton;
    public ImageView vnShowButton;
    /**
     * 0 means no choice yet, 1 male, 2 female; the value is sent on unchanged as the genderid
     * extra.
     */
    public int selectedGender = 0;
    public ImageButton maleButton;
    public TextView warningText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender);


        nextButton = findViewById(R.id.btnnext);
        backButton = findViewById(R.id.iv_back);
        vnShowButton = findViewById(R.id.iv_vn_show);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        maleButton = findViewById(R.id.btnmale);
        final ImageButton femaleButton = findViewById(R.id.btnfemale);

        warningText = findViewById(R.id.txtwarning);

        maleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Putting the pressed drawable on the tapped button and the plain one on the other
                // keeps exactly one option looking selected, and the warning is hidden once a
                // choice exists.
                maleButton.setBackgroundResource(R.drawable.male_p);
                femaleButton.setBackgroundResource(R.drawable.female);
                warningText.setVisibility(View.GONE);

                selectedGender = 1;
            }
        });



        // Visibility is decided once in onCreate; a later change in ConnectionState does not show
        // up until the screen is created again.
        if (ConnectionState.isEnabled()) {
            if (ConnectionState.isConnected()) {
                vnShowButton.setVisibility(View.VISIBLE);
            } else {
                vnShowButton.setVisibility(View.GONE);
            }
        } else {
            vnShowButton.setVisibility(View.GONE);
        }

        vnShowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // Like Next, this waits for TransitionManager before starting N_Screen, and the
                // allAdsShown flag is ignored.
                TransitionManager.beforeNext(GenderActivity.this, new TransitionManager.Callback() {
                    @Override
                    public void onComplete(boolean allAdsShown) {
                        Intent intent = new Intent(GenderActivity.this, N_Screen.class);
                        intent.putExtra("type_connection", "disconnect");
                        startActivity(intent);
                    }
                });


            }
        });


        femaleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                maleButton.setBackgroundResource(R.drawable.male);
                femaleButton.setBackgroundResource(R.drawable.female_p);
                warningText.setVisibility(View.GONE);
                selectedGender = 2;
            }
        });


        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Until a gender button is tapped, Next only reveals the warning, which either
                // gender button hides again.
                if (selectedGender == 0) {

                    warningText.setVisibility(View.VISIBLE);
                } else {


                    TransitionManager.beforeNext(GenderActivity.this, new TransitionManager.Callback() {
                        @Override
                        public void onComplete(boolean allAdsShown) {
                            Intent intent = new Intent(GenderActivity.this, SkinActivity.class);
                            intent.putExtra("genderid", selectedGender);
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
        // Back closes the screen only from the TransitionManager callback, not through
        // super.onBackPressed.
        TransitionManager.beforeBack(this, new TransitionManager.Callback() {
            @Override
            public void onComplete(boolean allAdsShown) {
                finish();
            }
        });
    }


}
