/*
 * Starts MainActivity directly with a JPEG and chosen ids, then checks the body picture, the
 * one-time dialog, erasing by drag and saving to the pictures folder.
 */
package com.lordelio.fullscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    /**
     * Builds the same kind of extras AdjustImageActivity sends: a 200 by 200 red JPEG at quality
     * 90 under byteArray, plus the three ids.
     */
    private static MainActivity scanner(int genderId, int skinId, int frontbackId) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return Screens.start(MainActivity.class, new Intent().putExtra("byteArray", jpeg.toByteArray())
                .putExtra("genderid", genderId).putExtra("skinid", skinId).putExtra("frontbackid", frontbackId));
    }

    static int bodyOf(MainActivity scanner) {
        // Returns the resource id the imgbase drawable was made from.
        return shadowOf(((ImageView) scanner.findViewById(R.id.imgbase)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachGenderAndSideHasItsBodyPicture() {
        // Gender 1, skin 1 and front give the full white front boy; gender 2, skin 4 and back give
        // the dark brown back girl.
        assertEquals(R.drawable.full_white_front_boy, bodyOf(scanner(1, 1, 1)));
        assertEquals(R.drawable.dark_brown_back_girl, bodyOf(scanner(2, 4, 2)));
    }

    @Test
    public void dialogShowsOnTheFirstStartOnly() {
        scanner(1, 1, 1);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(first.isShowing());
        // The second start shows no new dialog, so the latest one is still the first.
        scanner(1, 1, 1);
        assertSame(first, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dragErasesThePhotoAlongItsPathOnly() {
        RelativeLayout frame = (RelativeLayout) scanner(1, 1, 1).findViewById(R.id.activity_main);
        // The eraser is taken as the frame's last child, the one drawn on top.
        View eraser = frame.getChildAt(frame.getChildCount() - 1);
        PhotoTest.drag(eraser, 40, 100, 160, 100);
        Bitmap shown = Bitmap.createBitmap(eraser.getWidth(), eraser.getHeight(), Bitmap.Config.ARGB_8888);
        eraser.draw(new Canvas(shown));

        // Points on the horizontal path from (40,100) to (160,100), including its start, become
        // transparent.
        assertEquals(0, Color.alpha(shown.getPixel(100, 100)));
        assertEquals(0, Color.alpha(shown.getPixel(40, 100)));
        // Points well off the path keep full alpha.
        assertEquals(255, Color.alpha(shown.getPixel(100, 30)));
        // The stroke starts where the finger went down, not in the corner.
        assertEquals(255, Color.alpha(shown.getPixel(20, 50)));
    }

    @Test
    public void saveWritesAJpegIntoTheScannerFolder() {
        MainActivity scanner = scanner(2, 2, 1);
        Screens.tap(scanner, R.id.btnsave);

        // Gender 2 writes into Girl_Scanner_Images under the public pictures directory.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Girl_Scanner_Images").listFiles();
        assertEquals(1, saved.length);
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
        // The saved path must also be passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSaveThatCannotWriteIsNotShownAsSuccess() throws Exception {
        MainActivity scanner = scanner(2, 2, 1);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file where the folder should be: the picture can't be written.
        new File(pictures, "Girl_Scanner_Images").createNewFile();
        Screens.tap(scanner, R.id.btnsave);

        // A failed write must neither reach the media scanner nor show the success toast.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        assertNotEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());
    }
}
