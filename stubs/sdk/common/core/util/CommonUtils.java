/*
 * Plain stand-in for a class of the ad SDK's download library, which is not rebuilt here: only the
 * members JumpKllkActivity calls. The SDK's hidden strings are not decoded: decode gives null for any input.
 */
package sdk.common.core.util;

import android.net.Uri;
import android.text.TextUtils;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** No decoder: the SDK's encoded strings stay unread. */
    public static String decode(String encoded, String key) {
        return null;
    }

    public static boolean isValidUri(Uri uri) {
        return uri != null && !TextUtils.isEmpty(uri.getScheme());
    }
}
