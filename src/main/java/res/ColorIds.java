package res;

import com.gardavex.gooddays.R;

/**
 * Colour ids used by the widgets. The digit is the opacity tier: 0 is fully opaque.
 */
public final class ColorIds {
    public static final int themePrimary0 = R.color.white_100;
    public static final int themeMono0 = R.color.black_100;
}
