/*
 * Launches the app the way the system does, from the package's launcher intent. It then checks the
 * start button, back handling, the ads app id log and the camera permission flow.
 */
package com.lordelio.fullscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import support.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * asSubclass fails the test if the launcher entry is not a StartActivity.
     */
    static StartActivity launch() throws ClassNotFoundException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lordelio.fullscanner");
        return Screens.start(Class.forName(launcher.getComponent().getClassName()).asSubclass(StartActivity.class), launcher);
    }

    @Test
    public void launcherStartsStartActivityWhoseButtonOpensGender() throws Exception {
        StartActivity start = launch();
        Screens.tap(start, R.id.btnstart);
        assertTrue(Screens.next(start) instanceof GenderActivity);

        // Back is expected to finish the start screen.
        start.onBackPressed();
        assertTrue(start.isFinishing());
    }

    @Test
    public void injectAdsAppIdLogsAppConfigIdAfterTheChange() throws Exception {
        StartActivity start = launch();
        // The third entry under this tag must carry the id that AppConfig holds once StartActivity
        // has built it.
        String last = ShadowLog.getLogsForTag("TAGdsdfsdf___").get(2).msg;
        assertEquals("ReNamed Found change: " + AppConfig.getInstance().getAppId(), last);

        // Clearing the package meta-data makes the next injectAdsAppId call take its failure path,
        // which logs under TAG.
        shadowOf(start.getPackageManager()).getInternalMutablePackageInfo(start.getPackageName()).applicationInfo.metaData = null;
        start.injectAdsAppId();
        assertTrue(ShadowLog.getLogsForTag("TAG").get(0).msg.startsWith("Failed to load meta-data, NullPointer"));
    }

    @Test
    public void deniedCameraBringsTheDialogWhoseOkAsksAgain() throws Exception {
        StartActivity start = launch();
        ShadowActivity.PermissionsRequest first = shadowOf(start).getLastRequestedPermission();
        assertEquals(100, first.requestCode);
        assertEquals(Manifest.permission.CAMERA, first.requestedPermissions[0]);

        // A granted result shows a toast; a denied one shows a toast and the dialog.
        start.onRequestPermissionsResult(100, first.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());

        start.onRequestPermissionsResult(100, first.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any work queued by the click run before the request is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest again = shadowOf(start).getLastRequestedPermission();
        // A different request object shows the permission was asked for again, still with code
        // 100.
        assertNotSame(first, again);
        assertEquals(100, again.requestCode);
    }
}
