package com.gardavex.gooddays.callback;

import java.io.File;

/**
 * Gives the result code (0 saved, 1 permission denied, 2 pick or crop failed, 3 compression
 * failed) with the file the image was written to.
 */
public interface ImageSaveCallback {

    void onImageSaved(int resultCode, File imagePath);
}
