/*
 * Plain stand-in for a class of the ad SDK's download library, which is not rebuilt here: only the
 * members JumpKllkActivity calls. Jump records are not kept; openMarket opens the market page.
 */
package sdk.download.core.impl.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

import sdk.download.core.impl.base.model.JumpResult;
import sdk.download.core.impl.base.model.NativeModel;

public final class JumpHelper {
    private JumpHelper() {
    }

    public static void recordJump(NativeModel model, JSONObject extra, int status, int type, String url) {
    }

    /** Opens the market page of the uri: started 5, or failed 6 with 12 (no context) or 14. */
    public static JumpResult openMarket(Context context, Uri uri) {
        if (context == null) {
            return new JumpResult(6, 12);
        }
        return ToolUtils.startSafely(context, new Intent(Intent.ACTION_VIEW, uri)) ? new JumpResult(5) : new JumpResult(6, 14);
    }
}
