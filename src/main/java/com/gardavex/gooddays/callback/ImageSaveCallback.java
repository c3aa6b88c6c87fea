package com.gardavex.gooddays.callback;

import java.io.File;

/**
 * Gives the id with the file the image was written to.
 */
public interface ImageSaveCallback {

    void onImageSaved(int id, File imagePath);
}
