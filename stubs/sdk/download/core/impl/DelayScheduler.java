/*
 * Plain stand-in for a class of the ad SDK's download library, which is not rebuilt here: only the
 * members JumpKllkActivity calls. Runs tasks on the main thread after a delay; its monitor only logs.
 */
package sdk.download.core.impl;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class DelayScheduler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public static class Holder {
        public static final DelayScheduler INSTANCE = new DelayScheduler();
    }

    public static class Monitor {
        public void report(boolean error, String message) {
            Log.w("DelayScheduler", message);
        }

        public static class Holder {
            public static final Monitor INSTANCE = new Monitor();
        }
    }
}
