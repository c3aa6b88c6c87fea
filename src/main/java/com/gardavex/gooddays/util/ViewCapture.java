/*
 * Renders a view into a new ARGB_8888 bitmap, optionally scaled. One static Canvas is reused under
 * a lock, so concurrent captures cannot draw into each other's bitmaps. If memory runs out, the
 * allocation is retried after a garbage collection, and the method returns null once the retries
 * are used up.
 */
package com.gardavex.gooddays.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class ViewCapture {

    private static final Canvas sharedCanvas = new Canvas();

    /**
     * 创建 Bitmap，如果抛出 OutOfMemoryError ，则尝试重试
     */
    public static Bitmap createBitmapWithRetry(int width, int height, Bitmap.Config config, int numRetries) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // Each retry lowers the count by one, so numRetries 1 allows two attempts in all.
            if (numRetries > 0) {
                System.gc();
                return createBitmapWithRetry(width, height, config, numRetries - 1);
            }
            else {
                return null;
            }
        }
    }

    public static Bitmap captureView(View view) {
        return captureViewScaled(view, 1.0f);
    }

    /**
     * Captures the given view into a bitmap, scaled by the given factor.
     */
    public static Bitmap captureViewScaled(View view, float scale) {
        // Remove focus before capturing the view
        view.clearFocus();
        // Sizes are truncated, e.g. width 301 at scale 0.5 gives 150.
        Bitmap bitmap = createBitmapWithRetry(
                (int) ((float) view.getWidth() * scale),
                (int) ((float) view.getHeight() * scale),
                Bitmap.Config.ARGB_8888, 1);
        if (bitmap != null) {
            synchronized(sharedCanvas) {
                sharedCanvas.setBitmap(bitmap);
                // save and restore undo the scale so the next capture starts unscaled; detaching
                // the bitmap afterwards keeps the shared canvas from holding on to it.
                sharedCanvas.save();
                sharedCanvas.drawColor(Color.argb(0, 0, 0, 0));
                sharedCanvas.scale(scale, scale);
                view.draw(sharedCanvas);
                sharedCanvas.restore();
                sharedCanvas.setBitmap(null);
            }
        }
        return bitmap;
    }

}
