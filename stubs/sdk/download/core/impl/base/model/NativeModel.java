/*
 * Plain stand-in for a class of the ad SDK's download library, which is not rebuilt here: only the
 * members JumpKllkActivity calls. An ad model; the stand-in knows only its id.
 */
package sdk.download.core.impl.base.model;

public class NativeModel {
    public final long id;

    public NativeModel(long id) {
        this.id = id;
    }
}
