/*
 * Drives WidgetSelectDateActivity for a widget id with type 7. Clicking the one listed stored day
 * writes a widget row that binds the id to that day and gives it one of five default backgrounds.
 * The same click finishes the picker and redraws the placed SmallPolaroidWidget with the day's
 * title. The second test checks that the add button starts MainActivity and the back button
 * finishes the picker. open builds the picker through setup and idles the main looper so the list
 * is filled before anything is asserted.
 */
package com.gardavex.gooddays.otherscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.bean.WidgetBean;
import com.gardavex.gooddays.home.HomeTestBase;
import com.gardavex.gooddays.ui.main.MainActivity;
import com.gardavex.gooddays.ui.widget.WidgetSelectDateActivity;
import com.gardavex.gooddays.widgets.SmallPolaroidWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.LocalDate;
import java.util.Arrays;

/** The other version's day picker of an unbound widget. */
@RunWith(RobolectricTestRunner.class)
public class WidgetSelectDateTest extends HomeTestBase {

    private WidgetSelectDateActivity open(int widgetId) {
        // Type 7 is the widgetType that the widget tests expect from SmallPolaroidWidget's clicks.
        Intent intent = new Intent(context, WidgetSelectDateActivity.class).putExtra("widgetID", widgetId).putExtra("widgetType", 7);
        WidgetSelectDateActivity picker = track(Robolectric.buildActivity(WidgetSelectDateActivity.class, intent).setup());
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    @Test
    public void pickingADayStoresAndShowsTheWidget() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(context, SmallPolaroidWidget.class);
        // The provider is listed as installed before the widget is created with its layout, so
        // getViewFor has a view to read after the picker's redraw.
        widgets.addInstalledProvidersForProfile(null, info);
        int widgetId = widgets.createWidget(SmallPolaroidWidget.class, R.layout.widget_small_polaroid);
        store("Trip", LocalDate.now().plusDays(4), 0, 0);
        int dayId = dao().getAllDays().get(0).getId();

        WidgetSelectDateActivity picker = open(widgetId);
        RecyclerView list = picker.findViewById(R.id.rv_select_items);
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        WidgetBean row = dao().getWidget(widgetId);
        assertEquals(dayId, row.getItemBeanId());
        // Any of the five default background names is accepted, so the test does not depend on
        // which one the picker assigns.
        assertTrue(Arrays.asList("default_background_1", "default_background_2", "default_background_3",
                "default_background_4", "default_background_5").contains(row.getImageFile()));
        assertTrue(picker.isFinishing());
        // The widget redraw can land after the click's idle, so the title is polled with idleUntil
        // rather than read once.
        idleUntil(() -> "Trip".equals(((TextView) widgets.getViewFor(widgetId).findViewById(R.id.tv_small_pol_title)).getText().toString()));
    }

    @Test
    public void cancelClosesAndOpenAppStartsMain() {
        // Widget id 1 has neither a placed widget nor a row here; both buttons are expected to
        // work with nothing bound.
        WidgetSelectDateActivity picker = open(1);
        picker.findViewById(R.id.iv_select_add).performClick();
        // The started activity is read before back is clicked, so the intent checked is the one
        // from the add button.
        assertEquals(MainActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        picker.findViewById(R.id.iv_back).performClick();
        assertTrue(picker.isFinishing());
    }
}
