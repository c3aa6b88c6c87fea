/*
 * Plain stand-in for a class of the ad SDK's download library, which is not rebuilt here: only the
 * members JumpKllkActivity calls. A handler on the main thread.
 */
package sdk.download.core.impl;

import android.os.Handler;
import android.os.Looper;

public final class GlobalHandler {
    private static final GlobalHandler INSTANCE = new GlobalHandler();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static GlobalHandler getInstance() {
        return INSTANCE;
    }
}
