package res;

import com.gardavex.gooddays.R;

/**
 * View ids used by the more screen.
 */
public final class ViewIds {
    /**
     * The more screen's fragments go into this container.
     */
    public static final int fragmentContainer = R.id.fragment_container;
}
