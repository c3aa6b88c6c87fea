/*
 * Stand-in for the part of Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper,
 * not served by Maven Central) that the app uses: the crop shape option and the crop result type.
 * Written from the app's callers; the cropping itself is done by CropImageActivity.
 */
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public final class CropImageView {
    private CropImageView() {
    }

    /** Shape of the crop window. The replacement always writes a rectangular image. */
    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    /** Outcome of a crop: the Uri of the cropped file, or the error that stopped it. */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        public boolean isSuccessful() {
            return error == null;
        }
    }
}
