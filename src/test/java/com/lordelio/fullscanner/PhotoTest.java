/*
 * Follows a picture from the gallery screen through the adjust screen to the scanner, and checks
 * the warning shown when Next is pressed with no picture. The drag helper sends a down, a move and
 * an up so that touch handlers see a full one-finger gesture.
 */
package com.lordelio.fullscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import common.BitmapHolder;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    /**
     * All three events share one timestamp and metaState 0. With no offset applied, raw and local
     * coordinates are equal, which the raw-coordinate math in AdjustImageActivity depends on in
     * these tests.
     */
    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void nextWithoutAPictureShowsTheWarning() {
        GalleryImageActivity gallery = Screens.start(GalleryImageActivity.class, new Intent());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);
        // Takes one started intent, if setup started any, off the queue so that the check below
        // only sees what the tap started.
        shadowOf(gallery).getNextStartedActivity();
        Screens.tap(gallery, R.id.btnnext);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.txtwarning).getVisibility());
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void pickedPictureReachesTheScannerAsJpegWithTheIds() throws Exception {
        FrontBackActivity frontBack = Screens.start(FrontBackActivity.class,
                new Intent().putExtra("genderid", 1).putExtra("skinid", 4));
        Screens.tap(frontBack, R.id.btnfront);
        Screens.tap(frontBack, R.id.btnnext);
        GalleryImageActivity gallery = Screens.next(frontBack);

        Screens.tap(gallery, R.id.selectgallery);
        ShadowActivity.IntentForResult pick = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        // A 60 by 40 red PNG sits behind a content URI, so the screen decodes a real picture
        // through the content resolver.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://photos/7");
        shadowOf(gallery.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Delivering the result for the same pick intent, with the URI as data, plays the part of
        // the gallery app.
        shadowOf(gallery).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertNotNull(gallery.firstImage.getDrawable());
        assertEquals(View.GONE, gallery.selectButton.getVisibility());

        Screens.tap(gallery, R.id.btnnext);
        AdjustImageActivity adjust = Screens.next(gallery);
        assertNotNull(BitmapHolder.getInstance().getBitmap());
        // Going from (10,10) to (40,25) moves the view by 30 and 15.
        drag(adjust.adjustImage, 10, 10, 40, 25);
        assertEquals(30f, adjust.adjustImage.getTranslationX(), 0.01f);
        assertEquals(15f, adjust.adjustImage.getTranslationY(), 0.01f);

        Screens.tap(adjust, R.id.btnnext);
        MainActivity main = Screens.next(adjust);
        // Gender 1, skin 4 and front select the dark brown front picture.
        assertEquals(R.drawable.dark_brown_front_boy, ScannerTest.bodyOf(main));
        Intent scanner = main.getIntent();
        byte[] jpeg = scanner.getByteArrayExtra("byteArray");
        // A nonzero width shows that the bytes decode as an image.
        assertNotEquals(0, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        assertEquals(1, scanner.getIntExtra("genderid", 0));
        assertEquals(4, scanner.getIntExtra("skinid", 0));
        assertEquals(1, scanner.getIntExtra("frontbackid", 0));
    }
}
