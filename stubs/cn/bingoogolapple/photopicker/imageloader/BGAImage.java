/*
 * Small working replacement for the BGA photo picker's image loader (cn.bingoogolapple.photopicker
 * .imageloader, not served by Maven Central): shows the placeholder, then the image file decoded on a
 * background thread at about the given size, unless the view was given another path meanwhile.
 */
package cn.bingoogolapple.photopicker.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BGAImage {
    private BGAImage() {
    }

    public static void display(final ImageView imageView, int loadingResId, final String path, final int size) {
        imageView.setImageResource(loadingResId);
        imageView.setTag(path);
        if (path == null) {
            return;
        }
        new Thread(() -> {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(path, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (size > 0 && Math.min(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            final Bitmap bitmap = decode(path, options);
            if (bitmap != null) {
                imageView.post(() -> {
                    if (path.equals(imageView.getTag())) {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        }, "bga-image").start();
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
