/*
 * Plain stand-in for a class of the ad SDK's download library, which is not rebuilt here: only the
 * members JumpKllkActivity calls. Outcome of a jump: a type (5 started, 6 failed) and a failure code.
 */
package sdk.download.core.impl.base.model;

public class JumpResult {
    public final int type;
    public final int code;

    public JumpResult(int type) {
        this(type, 0);
    }

    public JumpResult(int type, int code) {
        this.type = type;
        this.code = code;
    }
}
