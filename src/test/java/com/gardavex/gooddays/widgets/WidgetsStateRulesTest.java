/*
 * Checks what the square, rectangle, large square and simple widgets draw for days before, on and
 * after today and with repeat types 0 to 3. Each case stores a new day, places its own widget,
 * binds it and calls onUpdate by hand. It then compares the count text, the date line or the
 * title's background colour with what the day's state requires.
 */
package com.gardavex.gooddays.widgets;

import static com.gardavex.gooddays.widgets.WidgetsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.core.FreshDatabaseRule;
import com.gardavex.gooddays.ui.activity.ItemSelectActivity;
import com.gardavex.gooddays.ui.widget.LargeSquareWidget;
import com.gardavex.gooddays.ui.widget.RectangleWidget;
import com.gardavex.gooddays.ui.widget.SimpleWidget;
import com.gardavex.gooddays.ui.widget.SquareWidget;

import java.time.LocalDate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the widgets draw by: the day's state against today, and each repeat type. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsStateRulesTest {
    /**
     * Read once per test instance, so every date a test builds shares one base day.
     */
    private final LocalDate today = LocalDate.now();

    @Rule
    public final FreshDatabaseRule freshDatabase = new FreshDatabaseRule();

    /**
     * Stores the day with sequence 1, places a square widget, binds and redraws it, and returns
     * the widget id for reading back.
     */
    private int showOnSquare(String title, LocalDate date, int repeatType) {
        TargetDayBean day = addDay(title, date, repeatType, 1);
        int id = place(SquareWidget.class, R.layout.widget_square);
        bind(id, day);
        widgets().getAppWidgetProviderFor(id).onUpdate(app(), AppWidgetManager.getInstance(app()), new int[]{id});
        return id;
    }

    @Test
    public void oneOffDayColoursByStateAndRepeatingDaysAlwaysLookAhead() {
        // With repeat type 0, 3 days past and 3 days ahead both show 3 and today shows 0, so only
        // the title colour tells past, today and future apart.
        int before = showOnSquare("before", today.minusDays(3), 0);
        int now = showOnSquare("today", today, 0);
        int after = showOnSquare("after", today.plusDays(3), 0);
        assertEquals(colorOf(R.drawable.background_square_top_before_100), background(before, R.id.tv_square_title));
        assertEquals(colorOf(R.drawable.background_square_top_today_100), background(now, R.id.tv_square_title));
        assertEquals(colorOf(R.drawable.background_square_top_after_100), background(after, R.id.tv_square_title));
        assertEquals("3", text(before, R.id.tv_square_day));
        assertEquals("0", text(now, R.id.tv_square_day));
        assertEquals("3", text(after, R.id.tv_square_day));
        for (int repeatType = 1; repeatType <= 3; repeatType++) {
            // Types 1 to 3, starting a year back, must still colour as "after", since the count
            // runs to the day's next date ahead.
            int repeating = showOnSquare("repeat " + repeatType, today.minusYears(1), repeatType);
            assertEquals(colorOf(R.drawable.background_square_top_after_100), background(repeating, R.id.tv_square_title));
        }
    }

    @Test
    public void dateLineOfARepeatingDayIsTheDayItsCountReaches() {
        // 1 monthly, 2 yearly, 3 weekly: the date shown must be today plus the count shown.
        for (int repeatType = 1; repeatType <= 3; repeatType++) {
            // The start is a year back plus 40 days, and each repeat type also gets its own
            // sequence number.
            TargetDayBean day = addDay("repeat " + repeatType, today.minusYears(1).plusDays(40), repeatType, repeatType);
            int[][] widgets = {
                    {place(RectangleWidget.class, R.layout.widget_rectangle), R.id.tv_rectangle_day, R.id.tv_rectangle_target_day},
                    {place(LargeSquareWidget.class, R.layout.widget_large_square), R.id.tv_large_square_day, R.id.tv_large_square_target_day},
                    {place(SimpleWidget.class, R.layout.widget_simple), R.id.tv_simple_day, R.id.tv_simple_target_day},
            };
            for (int[] w : widgets) {
                bind(w[0], day);
                widgets().getAppWidgetProviderFor(w[0]).onUpdate(app(), AppWidgetManager.getInstance(app()), new int[]{w[0]});
                // Works back from the drawn count: a count of 12 means the date line must name
                // today plus 12 days.
                LocalDate reached = today.plusDays(Integer.parseInt(text(w[0], w[1])));
                String dateLine = text(w[0], w[2]);
                // Either LocalDate's yyyy-MM-dd form or the unpadded year/month/day form passes.
                assertTrue(repeatType + ": " + dateLine, dateLine.contains(reached.toString()) || dateLine.contains(reached.getYear() + "/" + reached.getMonthValue() + "/" + reached.getDayOfMonth()));
            }
        }
    }

    @Test
    public void widgetWhoseDayWasDeletedOffersTheDayPickerAgain() {
        TargetDayBean day = addDay("Gone", today.plusDays(4), 0, 1);
        int id = place(SquareWidget.class, R.layout.widget_square);
        bind(id, day);
        widgets().getAppWidgetProviderFor(id).onUpdate(app(), AppWidgetManager.getInstance(app()), new int[]{id});
        dao().deleteDay(day);
        // After the day is deleted, this second onUpdate must fall back to the empty state.
        widgets().getAppWidgetProviderFor(id).onUpdate(app(), AppWidgetManager.getInstance(app()), new int[]{id});
        // The home screen rebuilds the widget from the last views it was sent.
        widgets().reconstructWidgetViewAsIfPhoneWasRotated(id);

        // The placeholder puts the click-to-choose text in the square's title, and a tap opens the
        // picker with the square's type 1.
        assertEquals(app().getString(R.string.widget_click_to_choose), text(id, R.id.tv_square_title));
        Intent intent = tap(id);
        assertEquals(ItemSelectActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("widgetType", -1));
    }
}
