/*
 * Plain stand-in for a class of the ad SDK's download library, which is not rebuilt here: only the
 * members JumpKllkActivity calls.
 */
package sdk.download.core.api.config.model;

public class SdkInfo {
    public SdkInfo(Builder builder) {
    }

    public static class Builder {
    }
}
