package com.belnelia.fisheye;

import android.graphics.Bitmap;

/**
 * Turns a bitmap into packed ARGB pixels, row by row, as the native module loads them.
 */
public final class BitmapConverter {

    private BitmapConverter() {
    }

    public static int[] toPixels(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }
}
