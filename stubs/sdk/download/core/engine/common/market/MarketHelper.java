/*
 * Plain stand-in for a class of the ad SDK's download library, which is not rebuilt here: only the
 * members JumpKllkActivity calls. Without the SDK's settings no market is known to support the jump.
 */
package sdk.download.core.engine.common.market;

import android.content.Context;

import org.json.JSONObject;

public final class MarketHelper {
    private MarketHelper() {
    }

    public static boolean isSupported(JSONObject settings, Context context, String checkArg) {
        return false;
    }
}
