/*
 * Keeps one bitmap in a single shared instance; it is null until set, and each set replaces the
 * previous one.
 */
package common;

import android.graphics.Bitmap;

/**
 * Hands the picked picture from GalleryImageActivity to AdjustImageActivity.
 */
public class BitmapHolder {
    private static final BitmapHolder instance = new BitmapHolder();
    private Bitmap bitmap;

    public static BitmapHolder getInstance() {
        return instance;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
