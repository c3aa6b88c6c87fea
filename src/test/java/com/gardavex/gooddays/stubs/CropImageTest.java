/*
 * Writes a 400x200 image that is blue from x=100 to 300, crops it through the activity at a fixed
 * 1:1 ratio, and expects the 200x200 blue middle.
 */
package com.gardavex.gooddays.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;


import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest {

    @Test
    public void cropsCentreToRequestedRatio() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // 400x200, red in the outer 100 px on each side, blue in the middle.
        Bitmap source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(source).drawRect(100, 0, 300, 200, blue);
        File file = new File(context.getCacheDir(), "source.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent intent = CropImage.activity(Uri.fromFile(file)).setAspectRatio(1, 1)
                .setCropShape(CropImageView.CropShape.RECTANGLE).setFixAspectRatio(true).getIntent(context);
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, intent).create().get();

        // The test expects a result straight after create(), with no crop button pressed.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CropImageView.CropResult result = CropImage.getActivityResult(shadowOf(activity).getResultIntent());
        Bitmap cropped = BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(result.getUri()));
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
        int corner = cropped.getPixel(2, 2);
        assertTrue(Color.blue(corner) > 200 && Color.red(corner) < 60);
    }
}
