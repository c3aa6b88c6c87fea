/*
 * Robolectric checks of AutoFitSurfaceView: its measured size under an 800x900 parent with a 4:3
 * ratio, and the exception that a negative ratio size raises.
 */
package com.gardavex.gooddays.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;


import com.gardavex.gooddays.ui.views.AutoFitSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoFitSurfaceViewTest {

    @Test
    public void keepsAspectRatioInsideParent_byGrowingTheShortSide() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        AutoFitSurfaceView view = new AutoFitSurfaceView(context, null);
        parent.addView(view, new FrameLayout.LayoutParams(-1, -1));
        view.setAspectRatio(4, 3);
        parent.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        // Portrait 800x900 with 4:3 becomes 800 x round(800 * 4 / 3), overflowing the parent (centre-crop).
        assertEquals(800, view.getMeasuredWidth());
        assertEquals(1067, view.getMeasuredHeight());
    }

    @Test
    public void refusesNegativeSize() {
        AutoFitSurfaceView view = new AutoFitSurfaceView(RuntimeEnvironment.getApplication(), null);
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> view.setAspectRatio(-4, 3));
        assertEquals("Size cannot be negative", e.getMessage());
    }
}
