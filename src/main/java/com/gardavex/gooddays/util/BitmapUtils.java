package com.gardavex.gooddays.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BitmapUtils {

    /**
     * 按百分比设置图片透明度
     * Draws the bitmap into a transparent copy at the given opacity, 0 to 100 percent. A null
     * bitmap, as decodeFile gives for an unreadable file, stays null.
     */
    public static Bitmap applyAlpha(Bitmap bitmap, int percent) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAlpha(Math.round(255 * Math.max(0, Math.min(100, percent)) / 100.0F));
        new Canvas(output).drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}
