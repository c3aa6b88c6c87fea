package com.gardavex.gooddays.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;

public class BitmapUtils {

    /**
     * The power of two that an image file decodes by to have no more pixels than the screen, which
     * keeps it within the bitmap memory that widget views may carry.
     */
    public static int sampleSizeWithinScreen(Context context, String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        int sample = 1;
        // Each step halves both sides until the pixel count fits the screen's. For a 4000x3000
        // image on a 1080x2400 screen (2,592,000 pixels), 2 gives 3,000,000 pixels, which is still
        // too many, so the result is 4 (1000x750). The long cast keeps the product from
        // overflowing int.
        while ((long) (bounds.outWidth / sample) * (bounds.outHeight / sample) > (long) screen.widthPixels * screen.heightPixels) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * 按百分比设置图片透明度
     * Draws the bitmap into a transparent copy at the given opacity, 0 to 100 percent. A null
     * bitmap, as decodeFile gives for an unreadable file, stays null.
     */
    public static Bitmap applyAlpha(Bitmap bitmap, int percent) {
        if (bitmap == null) {
            return null;
        }
        // The new ARGB_8888 bitmap starts fully transparent, so only the drawn pixels carry the
        // reduced alpha.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // percent is clamped to 0-100 and scaled to 0-255. For example, 50 gives 127.5, which
        // rounds to 128.
        paint.setAlpha(Math.round(255 * Math.max(0, Math.min(100, percent)) / 100.0F));
        new Canvas(output).drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}
