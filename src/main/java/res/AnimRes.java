package res;

/**
 * Animations of the more screen's close.
 */
public final class AnimRes {
    public static final int enter = android.R.anim.fade_in;
    public static final int exit = android.R.anim.fade_out;
}
