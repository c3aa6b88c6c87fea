/*
 * Writes noise PNGs 20 and 400 pixels a side, runs each through Luban with a 100 KB ignore size
 * and a filter that refuses .gif paths, and polls up to 500 rounds of 10 ms, idling the main
 * looper, for the file passed to onSuccess.
 */
package com.gardavex.gooddays.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/** Luban keeps files under the ignore size or refused by the filter, and compresses the others into the folder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LubanTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private File image(String name, int size) throws Exception {
        // Noise, so the PNG stays large.
        int[] pixels = new int[size * size];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private File compress(File file, File dir) throws Exception {
        File[] result = new File[1];
        Luban.with(context).load(file).ignoreBy(100).setTargetDir(dir.getPath())
                .filter(path -> !path.toLowerCase().endsWith(".gif"))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File out) {
                        result[0] = out;
                    }

                    @Override
                    public void onError(Throwable e) {
                        throw new AssertionError(e);
                    }
                }).launch();
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void keepsSmallOrFilteredFiles_compressesOthersIntoFolder() throws Exception {
        File dir = context.getFilesDir();
        File small = image("small.png", 20);
        File big = image("big.png", 400);
        File gif = image("big.gif", 400);
        assertTrue(small.length() < 100 * 1024 && big.length() > 100 * 1024);

        assertEquals(small, compress(small, dir));
        assertEquals(gif, compress(gif, dir));
        File out = compress(big, dir);
        assertNotEquals(big, out);
        assertEquals(dir, out.getParentFile());
        assertTrue(out.getName().endsWith(".jpg") && out.length() < big.length());
    }
}
