/*
 * Shows whether ConnectionState reports connected. Only when the screen is started with
 * type_connection equal to disconnect does its button clear that state, show a toast and close the
 * screen.
 */
package com.lordelio.fullscanner.connection;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lordelio.fullscanner.R;

import common.BaseActivity;
import common.ConnectionState;

/**
 * The VPN screen. It shows the connection state; with type_connection "disconnect" its button
 * disconnects and closes the screen.
 */
public class N_Screen extends BaseActivity {
    public TextView stateText;
    public Button connectionButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_n_screen);

        stateText = findViewById(R.id.txtstate);
        connectionButton = findViewById(R.id.btnconnection);
        final String type = getIntent().getStringExtra("type_connection");

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The state is read once at creation, so the text does not follow later changes to it.
        stateText.setText(ConnectionState.isConnected() ? R.string.vpn_connected : R.string.vpn_disconnected);

        connectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comparing from the literal side keeps a missing extra (null) from throwing; for
                // any other type the tap does nothing.
                if ("disconnect".equals(type)) {
                    // The state is static, so this cleared flag is what other screens see when
                    // they next read it.
                    ConnectionState.setConnected(false);
                    Toast.makeText(N_Screen.this, R.string.vpn_disconnected, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }
}
