package res;

import com.gardavex.gooddays.R;

/**
 * Array ids used by the day editor.
 */
public final class ArrayIds {
    /** No repeat, weekly, monthly, yearly. */
    public static final int REPEAT_OPTIONS = R.array.repeat;
}
