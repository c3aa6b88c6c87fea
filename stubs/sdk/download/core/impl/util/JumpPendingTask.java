/*
 * Plain stand-in for a class of the ad SDK's download library, which is not rebuilt here: only the
 * members JumpKllkActivity calls. The SDK's bookkeeping before a delayed jump; nothing to keep here.
 */
package sdk.download.core.impl.util;

public class JumpPendingTask implements Runnable {
    @Override
    public void run() {
    }
}
