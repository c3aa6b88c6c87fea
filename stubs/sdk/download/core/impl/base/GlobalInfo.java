/*
 * Plain stand-in for a class of the ad SDK's download library, which is not rebuilt here: only the
 * members JumpKllkActivity calls. Its remote settings are not fetched: getSettings() gives an empty JSON object.
 */
package sdk.download.core.impl.base;

import android.content.Context;

import org.json.JSONObject;

import sdk.download.core.api.config.model.SdkInfo;

public final class GlobalInfo {
    public static SdkInfo sdkInfo;
    private static Context context;

    private GlobalInfo() {
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static JSONObject getSettings() {
        return new JSONObject();
    }
}
