package res;

/**
 * Screen transition animations of the widget editor.
 */
public final class AnimIds {
    /**
     * Opening slides in from the left; finishing slides out to the right.
     */
    public static final int startEnter = android.R.anim.slide_in_left;
    public static final int startExit = android.R.anim.fade_out;
    public static final int finishEnter = android.R.anim.fade_in;
    public static final int finishExit = android.R.anim.slide_out_right;
}
