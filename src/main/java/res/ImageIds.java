/*
 * Holds the resource ids of five bundled mipmap photos under two sets of names. For each N from 1
 * to 5, presetImageN and photoFrameN are the same id, so code using either set shows the same
 * picture.
 */
package res;

import com.gardavex.gooddays.R;

/**
 * The preset photos of the polaroid widgets.
 */
public final class ImageIds {
    public static final int presetImage1 = R.mipmap.default_1;
    public static final int presetImage2 = R.mipmap.default_2;
    public static final int presetImage3 = R.mipmap.default_3;
    public static final int presetImage4 = R.mipmap.default_4;
    public static final int presetImage5 = R.mipmap.default_5;
    public static final int photoFrame1 = R.mipmap.default_1;
    public static final int photoFrame2 = R.mipmap.default_2;
    public static final int photoFrame3 = R.mipmap.default_3;
    public static final int photoFrame4 = R.mipmap.default_4;
    public static final int photoFrame5 = R.mipmap.default_5;
}
