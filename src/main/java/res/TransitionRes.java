package res;

/**
 * Animations of a screen's open and close.
 */
public final class TransitionRes {
    /**
     * Plain fades both ways, unlike the slides in AnimIds.
     */
    public static final int ENTER = android.R.anim.fade_in;
    public static final int EXIT = android.R.anim.fade_out;
}
