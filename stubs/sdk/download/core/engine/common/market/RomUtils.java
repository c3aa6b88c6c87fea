/*
 * Plain stand-in for a class of the ad SDK's download library, which is not rebuilt here: only the
 * members JumpKllkActivity calls. No vendor ROM is detected, so no vendor market package is named.
 */
package sdk.download.core.engine.common.market;

public final class RomUtils {
    private RomUtils() {
    }

    public static String getMarketPackage() {
        return "";
    }
}
