/*
 * Plain stand-in for a class of the ad SDK's download library, which is not rebuilt here: only the
 * members JumpKllkActivity calls. Its remote settings are not fetched: every value is absent.
 */
package com.ss.android.socialbase.downloader.setting;

import org.json.JSONObject;

public class DownloadSetting {
    private static final DownloadSetting GLOBAL = new DownloadSetting();
    private final JSONObject settings = new JSONObject();

    public static DownloadSetting global() {
        return GLOBAL;
    }

    public int optInt(String key) {
        return settings.optInt(key);
    }
}
