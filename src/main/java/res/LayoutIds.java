/*
 * Gives each of the six widget layouts a named field. Each field is a plain copy of the matching
 * generated R.layout id, so renaming a layout resource breaks the build here.
 */
package res;

import com.gardavex.gooddays.R;

/**
 * Layout ids of the widgets in com.gardavex.gooddays.widgets.
 */
public final class LayoutIds {
    public static final int polaroidWidget = R.layout.widget_polaroid;
    public static final int widgetSimple = R.layout.widget_simple;
    public static final int widgetRectangle = R.layout.widget_rectangle;
    public static final int largeSquareWidget = R.layout.widget_large_square;
    public static final int square = R.layout.widget_square;
    public static final int smallPolaroid = R.layout.widget_small_polaroid;
}
