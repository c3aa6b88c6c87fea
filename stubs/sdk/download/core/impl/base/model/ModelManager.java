/*
 * Plain stand-in for a class of the ad SDK's download library, which is not rebuilt here: only the
 * members JumpKllkActivity calls. No ads are stored: every id gives a bare model.
 */
package sdk.download.core.impl.base.model;

public class ModelManager {
    public NativeModel getModel(long id) {
        return new NativeModel(id);
    }

    public static class Holder {
        public static final ModelManager INSTANCE = new ModelManager();
    }
}
