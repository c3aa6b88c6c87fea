package res;

import com.gardavex.gooddays.R;

/**
 * Layout ids of the widgets in com.gardavex.gooddays.widgets.
 */
public final class LayoutIds {
    public static final int polaroidWidget = R.layout.widget_polaroid;
}
