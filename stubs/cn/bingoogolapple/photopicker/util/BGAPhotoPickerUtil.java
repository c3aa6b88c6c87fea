/*
 * Replacement for the BGA photo picker's screen-size helpers (cn.bingoogolapple.photopicker.util,
 * not served by Maven Central).
 */
package cn.bingoogolapple.photopicker.util;

import android.content.res.Resources;

public final class BGAPhotoPickerUtil {
    private BGAPhotoPickerUtil() {
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
