/*
 * Small working replacement for Android-Image-Cropper's crop screen (com.theartofdev.edmodo.cropper,
 * not served by Maven Central). It has no crop window: it centre-crops the source image to the
 * requested aspect ratio (the whole image when the ratio is not fixed), writes it as a JPEG in the
 * cache directory and returns its file Uri (RESULT_OK), or the error with result code 204.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        CropImage.Options options = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        if (options == null) {
            options = new CropImage.Options();
        }
        Intent result = new Intent();
        try {
            Uri output = crop(source, options);
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(output, null));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(null, e));
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }

    private Uri crop(Uri source, CropImage.Options options) throws IOException {
        if (source == null) {
            throw new IOException("No source image given");
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            // Decoded at full size and without EXIF rotation, unlike the library, which first
            // turns the image by its orientation tag.
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + source);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (options.fixAspectRatio) {
            // Largest centred rectangle of the requested ratio that fits the image.
            cropHeight = (int) ((long) width * options.aspectRatioY / options.aspectRatioX);
            if (cropHeight > height) {
                cropHeight = height;
                cropWidth = (int) ((long) height * options.aspectRatioX / options.aspectRatioY);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                Math.max(1, cropWidth), Math.max(1, cropHeight));
        File file = File.createTempFile("cropped", ".jpg", getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, options.outputCompressQuality, out);
        }
        return Uri.fromFile(file);
    }
}
