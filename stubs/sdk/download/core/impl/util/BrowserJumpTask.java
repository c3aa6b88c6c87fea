/*
 * Plain stand-in for a class of the ad SDK's download library, which is not rebuilt here: only the
 * members JumpKllkActivity calls. Starts the given intent from the application context when run.
 */
package sdk.download.core.impl.util;

import android.content.Context;
import android.content.Intent;

public class BrowserJumpTask implements Runnable {
    private final Context context;
    private final Intent intent;

    public BrowserJumpTask(Context context, Intent intent) {
        this.context = context.getApplicationContext();
        this.intent = intent;
    }

    @Override
    public void run() {
        ToolUtils.startSafely(context, intent);
    }
}
