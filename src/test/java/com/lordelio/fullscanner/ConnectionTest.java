/*
 * Checks the connection icon and N_Screen against the static ConnectionState, which each test
 * first sets to enabled and connected.
 */
package com.lordelio.fullscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lordelio.fullscanner.connection.N_Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import common.ConnectionState;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {

    @Before
    public void connect() {
        ConnectionState.setEnabled(true);
        ConnectionState.setConnected(true);
    }

    /**
     * The state is static and outlives the test, so it is cleared for the tests that follow.
     */
    @After
    public void reset() {
        ConnectionState.setEnabled(false);
        ConnectionState.setConnected(false);
    }

    @Test
    public void iconOpensTheScreenThatDisconnects() throws Exception {
        GenderActivity gender = Screens.start(GenderActivity.class, new Intent());
        // With the state set by connect(), the icon is visible.
        assertEquals(View.VISIBLE, gender.findViewById(R.id.iv_vn_show).getVisibility());
        Screens.tap(gender, R.id.iv_vn_show);

        N_Screen screen = Screens.next(gender);
        assertEquals("disconnect", screen.getIntent().getStringExtra("type_connection"));
        Screens.tap(screen, R.id.btnconnection);
        assertFalse(ConnectionState.isConnected());
        // Finishing the screen, and not just clearing the flag, is part of the disconnect.
        assertTrue(screen.isFinishing());

        // A fresh screen reads the now disconnected state and hides the icon.
        gender = Screens.start(GenderActivity.class, new Intent());
        assertEquals(View.GONE, gender.findViewById(R.id.iv_vn_show).getVisibility());
    }

    @Test
    public void otherTypesOnlyShowTheState() {
        N_Screen screen = Screens.start(N_Screen.class, new Intent().putExtra("type_connection", "connect"));
        Screens.tap(screen, R.id.btnconnection);
        assertTrue(ConnectionState.isConnected());
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.vpn_connected), screen.stateText.getText().toString());
    }
}
