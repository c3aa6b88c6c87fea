/*
 * Covers what happens when the application starts and when the boot receiver gets BOOT_COMPLETED.
 * The first test checks that the application object is a DateCountdownApp held by Bootstrap and
 * that its database file already exists at version 3. The second test registers two widget
 * providers with bound ids and fires the boot broadcast. It then inspects the alarm the receiver
 * arms and the update broadcasts it sends, one per provider.
 */
package com.gardavex.gooddays.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.gardavex.gooddays.DateCountdownApp;
import com.gardavex.gooddays.background.BootReceiver;
import com.gardavex.gooddays.bean.WidgetBean;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.robolectric.Shadows.shadowOf;

import com.gardavex.gooddays.Bootstrap;

/** The app start (Application.onCreate) and the boot receiver's refresh chain. */
@RunWith(RobolectricTestRunner.class)
public class CoreStartTest {
    @Rule public final FreshDatabaseRule fresh = new FreshDatabaseRule();
    /**
     * Robolectric builds a fresh application for each test and calls its onCreate before the test
     * body runs.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartRunsBootstrapStoreAndStandIns() {
        assertTrue(app instanceof DateCountdownApp);
        assertSame(app, Bootstrap.INSTANCE.context);
        assertTrue(app.getDatabasePath("widget_data").exists());
        // The database is already open at version 3 without any test code creating it.
        assertEquals(3, WidgetDatabaseProvider.getDatabase(app).getOpenHelper().getReadableDatabase().getVersion());
        assertNotNull(DateCountdownApp.companion.getFirebaseAnalytics());
    }

    @Test
    public void bootArmsExactAlarmAndUpdatesEachProviderWithItsOwnIds() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        ComponentName simple = new ComponentName(app, "com.gardavex.gooddays.ui.widget.SimpleWidget");
        ComponentName square = new ComponentName(app, "com.gardavex.gooddays.ui.widget.SquareWidget");
        // Each provider is registered both plainly and under a profile, so a lookup by either
        // route finds it.
        for (ComponentName provider : Arrays.asList(simple, square)) {
            AppWidgetProviderInfo info = new AppWidgetProviderInfo();
            info.provider = provider;
            widgets.addInstalledProvider(info);
            widgets.addInstalledProvidersForProfile(null, info); // the shadow keys by the profile passed (null: this user)
        }
        // Id 11 goes to the simple provider, and ids 12 and 13 go to the square one.
        widgets.bindAppWidgetId(11, simple);
        widgets.bindAppWidgetId(12, square);
        widgets.bindAppWidgetId(13, square);
        // Only widget 11 has a stored row, yet the square provider's update still carries 12 and
        // 13, so the ids come from the manager's bindings and not from the database.
        WidgetBean stored = new WidgetBean();
        stored.setWidgetId(11);
        WidgetDatabaseProvider.getDatabase(app).beanDao().insertWidget(stored);

        // Taken just before the receiver runs so the alarm time can be checked as about one minute
        // later.
        long now = System.currentTimeMillis();
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
        assertTrue(alarm.isAllowWhileIdle());
        // A tolerance of one second on either side of 60 seconds allows for the time spent in the
        // receiver.
        assertTrue(alarm.getTriggerAtMs() >= now + 59_000 && alarm.getTriggerAtMs() <= now + 61_000);
        // The alarm's pending intent is addressed to BootReceiver with the update action, so when
        // the alarm fires it brings the same receiver back.
        Intent tick = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(BootReceiver.class.getName(), tick.getComponent().getClassName());
        assertEquals("com.gardavex.daytime.action.UPDATE_WIDGETS", tick.getAction());

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // There is one update broadcast per provider, each addressed to its own provider
        // component.
        assertEquals(2, sent.size());
        for (Intent update : sent) {
            assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
            int[] ids = update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            // Sorted so the comparison does not depend on the order in which the ids come.
            Arrays.sort(ids);
            assertEquals(update.getComponent().equals(simple) ? "[11]" : "[12, 13]", Arrays.toString(ids));
        }
    }
}
