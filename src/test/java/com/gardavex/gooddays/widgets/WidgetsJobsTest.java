/*
 * Drives the six widget providers through Robolectric's ShadowAppWidgetManager, with each test
 * running under FreshDatabaseRule. Widgets are placed with the provider and layout from TYPES and
 * bound to day rows through WidgetsTestSupport. They are redrawn by a provider's onUpdate or by
 * BootReceiver, and read back from the views the shadow holds. Taps go through tap(), which
 * returns the activity intent the click started. That lets each test check which screen a widget
 * opens and the widgetID and widgetType extras it carries.
 */
package com.gardavex.gooddays.widgets;

import static com.gardavex.gooddays.widgets.WidgetsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.background.BootReceiver;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.core.FreshDatabaseRule;
import com.gardavex.gooddays.service.ListWidgetAdapterService;
import com.gardavex.gooddays.ui.activity.ItemSelectActivity;
import com.gardavex.gooddays.ui.widget.LargeSquareWidget;
import com.gardavex.gooddays.ui.widget.RectangleWidget;
import com.gardavex.gooddays.ui.widget.SeasonWidget;
import com.gardavex.gooddays.ui.widget.SimpleWidget;
import com.gardavex.gooddays.ui.widget.SquareWidget;

import java.time.LocalDate;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The widget jobs, through the real providers, day picker and receivers. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsJobsTest {
    /**
     * One row per provider: its class, the layout the shadow inflates for it, and the widgetType
     * number its intents must carry, 1 to 6 in row order.
     */
    private static final Object[][] TYPES = {
            {SquareWidget.class, R.layout.widget_square, 1},
            {RectangleWidget.class, R.layout.widget_rectangle, 2},
            {PolaroidWidget.class, R.layout.widget_polaroid, 3},
            {LargeSquareWidget.class, R.layout.widget_large_square, 4},
            {SeasonWidget.class, R.layout.widget_season, 5},
            {SimpleWidget.class, R.layout.widget_simple, 6},
    };

    @Rule
    public final FreshDatabaseRule freshDatabase = new FreshDatabaseRule();

    @Test
    public void placedWidgetShowsPlaceholderThatOpensDayPicker() {
        for (Object[] type : TYPES) {
            // Each pass places a new widget with no widget row bound to it, so the provider draws
            // its empty state.
            int id = place((Class) type[0], (int) type[1]);
            View add = widgets().getViewFor(id).findViewById(R.id.iv_add_button);
            // Where the layout has no iv_add_button, findViewById gives null and the check falls
            // back to tv_simple_title holding the widget_click_to_choose text. Otherwise the
            // button must be visible.
            assertTrue(add == null ? text(id, R.id.tv_simple_title).equals(app().getString(R.string.widget_click_to_choose)) : add.getVisibility() == View.VISIBLE);
            Intent intent = tap(id);
            assertEquals(ItemSelectActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(id, intent.getIntExtra("widgetID", -1));
            // The -1 default makes a missing extra fail against the expected type, which is 1 to
            // 6.
            assertEquals(type[2], intent.getIntExtra("widgetType", -1));
        }
    }

    @Test
    public void pickingADayStoresTheWidgetAndShowsTheDay() throws InterruptedException {
        // A day ten days past with repeat type 0, so the count drawn is 10 and the colours are the
        // past-day ones checked after the loop.
        LocalDate date = LocalDate.now().minusDays(10);
        TargetDayBean day = addDay("Exam", date, 0, 1);
        // Year/month/day without zero padding, the form each date line must contain.
        String dateText = date.getYear() + "/" + date.getMonthValue() + "/" + date.getDayOfMonth();
        int[][] views = {
                {R.id.tv_square_title, R.id.tv_square_day, 0},
                {R.id.tv_rectangle_title, R.id.tv_rectangle_day, R.id.tv_rectangle_target_day},
                {R.id.tv_pol_title, R.id.tv_pol_day, R.id.tv_pol_target_day},
                {R.id.tv_large_square_title, R.id.tv_large_square_day, R.id.tv_large_square_target_day},
                {R.id.tv_season_title, R.id.tv_season_day, 0},
                {R.id.tv_simple_title, R.id.tv_simple_day, R.id.tv_simple_target_day},
        };
        // squareId keeps the id from the first pass, the SquareWidget row of TYPES, for the colour
        // check after the loop.
        int squareId = 0;
        for (int i = 0; i < TYPES.length; i++) {
            int id = place((Class) TYPES[i][0], (int) TYPES[i][1]);
            squareId = i == 0 ? id : squareId;
            // Opens the day picker as a placeholder tap would, with this widget's id and type.
            Intent pick = new Intent(app(), ItemSelectActivity.class).putExtra("widgetID", id).putExtra("widgetType", (int) TYPES[i][2]);
            ActivityController<ItemSelectActivity> screen = Robolectric.buildActivity(ItemSelectActivity.class, pick).setup();
            RecyclerView list = screen.get().findViewById(R.id.rv_select_items);
            // The days load on a worker thread and reach the list through the main thread.
            for (int wait = 0; wait < 500 && list.getChildCount() == 0; wait++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                // Passed as raw ints, 1000 carries no mode bits, so these are UNSPECIFIED specs of
                // size 1000. Measuring and laying out each round lets rows appear as children once
                // the adapter holds the days.
                list.measure(1000, 1000);
                list.layout(0, 0, 1000, 1000);
            }
            // The first row is the only stored day, Exam. If the wait ran out with no rows,
            // getChildAt(0) would be null and this line would throw.
            list.getChildAt(0).performClick();

            // Picking must finish the picker. Tearing it down then confirms it left EventBus.
            assertTrue(screen.get().isFinishing());
            screen.pause().stop().destroy();
            assertFalse(EventBus.getDefault().isRegistered(screen.get()));
            // The widget row now points at Exam, and the provider has redrawn the title and the
            // count 10.
            assertEquals(day.getId(), dao().getWidget(id).getItemBeanId());
            assertEquals("Exam", text(id, views[i][0]));
            assertEquals("10", text(id, views[i][1]));
            // A 0 marks layouts with no date line in this table (square and season), which skip
            // the date check.
            if (views[i][2] != 0) {
                // The drawn date line is the failure message, so a mismatch shows what was shown.
                assertTrue(text(id, views[i][2]), text(id, views[i][2]).contains(dateText));
            }
        }
        // A day already past shows in the "before" colours.
        assertEquals(colorOf(R.drawable.background_square_top_before_100), background(squareId, R.id.tv_square_title));
    }

    @Test
    public void boundWidgetClickOpensItsSettings() {
        TargetDayBean day = addDay("Trip", LocalDate.now().plusDays(3), 0, 1);
        for (Object[] type : TYPES) {
            int id = place((Class) type[0], (int) type[1]);
            bind(id, day);
            // bind only writes the widget row, so onUpdate is called by hand to redraw with the
            // bound day.
            widgets().getAppWidgetProviderFor(id).onUpdate(app(), AppWidgetManager.getInstance(app()), new int[]{id});
            Intent intent = tap(id);
            // A bound widget opens WidgetSplashActivity instead of the day picker, with the same
            // id and type extras.
            assertEquals("com.gardavex.gooddays.ui.activity.WidgetSplashActivity", intent.getComponent().getClassName());
            assertEquals(id, intent.getIntExtra("widgetID", -1));
            assertEquals(type[2], intent.getIntExtra("widgetType", -1));
        }
    }

    @Test
    public void alarmTickRedrawsEveryPlacedWidgetWithFreshCounts() {
        TargetDayBean day = addDay("Party", LocalDate.now().plusDays(5), 0, 1);
        // Only the square and polaroid widgets are placed, both bound to Party, five days ahead.
        int square = place(SquareWidget.class, R.layout.widget_square);
        int polaroid = place(PolaroidWidget.class, R.layout.widget_polaroid);
        bind(square, day);
        bind(polaroid, day);
        // The system knows the providers the manifest declares.
        for (Object[] type : TYPES) {
            AppWidgetProviderInfo info = new AppWidgetProviderInfo();
            info.provider = new ComponentName(app(), (Class) type[0]);
            widgets().addInstalledProvidersForProfile(null, info);
        }
        // The stored date now gives a count of 2, so a 2 on both widgets can only come from a
        // redraw made after this change.
        day.setDate(LocalDate.now().plusDays(2));
        dao().updateDays(day);

        // The boot broadcast is handed straight to BootReceiver.onReceive. Idling the main looper
        // then runs any work it posted.
        new BootReceiver().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2", text(square, R.id.tv_square_day));
        assertEquals("2", text(polaroid, R.id.tv_pol_day));
        // The receiver re-armed its alarm for the next tick.
        assertNotNull(shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void dayDueTodayPostsOneNotificationOnce() {
        // Grants POST_NOTIFICATIONS up front, so the count below depends on the once-only rule and
        // not on a missing permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // A yearly birthday whose date falls today.
        TargetDayBean day = addDay("Birthday", LocalDate.now().minusYears(30), 2, 1);
        int id = place(SimpleWidget.class, R.layout.widget_simple);
        bind(id, day);
        // Two updates on the same day: exactly one notification may result, so the second update
        // must not post again.
        for (int i = 0; i < 2; i++) {
            widgets().getAppWidgetProviderFor(id).onUpdate(app(), AppWidgetManager.getInstance(app()), new int[]{id});
        }
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // The title must be the notify_today string with the day's title filled in.
        assertEquals(app().getString(R.string.notify_today, "Birthday"), shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentTitle());
    }

    @Test
    public void listServiceRowsShowEachDayInOrder() {
        addDay("First", LocalDate.now().plusDays(1), 0, 1);
        addDay("Second", LocalDate.now().minusDays(4), 0, 2);
        addDay("Third", LocalDate.now().plusDays(9), 0, 3);
        // The factory comes from the created service with an empty Intent, and onDataSetChanged
        // loads the rows before any read.
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(ListWidgetAdapterService.class).onGetViewFactory(new Intent());
        rows.onDataSetChanged();

        assertEquals(3, rows.getCount());
        // Rows come back as Third, Second, First, the reverse of sequences 1, 2, 3. The past day,
        // Second, four days back, shows 4, not -4.
        String[][] expected = {{"Third", "9"}, {"Second", "4"}, {"First", "1"}};
        for (int i = 0; i < 3; i++) {
            // apply inflates the RemoteViews into real views under a spare FrameLayout, so their
            // text can be read.
            View row = rows.getViewAt(i).apply(app(), new FrameLayout(app()));
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.tv_list_item_title)).getText().toString());
            assertEquals(expected[i][1], ((TextView) row.findViewById(R.id.tv_list_item_day_count)).getText().toString());
        }
    }
}
