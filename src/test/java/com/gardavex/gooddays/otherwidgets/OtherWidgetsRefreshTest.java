/*
 * Checks three refresh paths that redraw placed widgets: NotifyReceiver given its update action,
 * NotifyReceiver given the boot broadcast, and one run of UpdateWorker. Setup installs a
 * WorkManager whose work runs inline on the calling thread. It then places a SimpleWidget and a
 * LargeSquareWidget and binds them to days 3 and 9 days ahead. awaitRedrawn loops the main looper
 * until both titles appear. The receiver tests also read back the alarm NotifyReceiver schedules
 * for itself, whose window length separates exact from inexact scheduling.
 */
package com.gardavex.gooddays.otherwidgets;

import static com.gardavex.gooddays.otherwidgets.OtherWidgetsTestSupport.await;
import static com.gardavex.gooddays.otherwidgets.OtherWidgetsTestSupport.bind;
import static com.gardavex.gooddays.otherwidgets.OtherWidgetsTestSupport.place;
import static com.gardavex.gooddays.otherwidgets.OtherWidgetsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.core.FreshDatabaseRule;
import com.gardavex.gooddays.notify.NotifyReceiver;
import com.gardavex.gooddays.notify.UpdateWorker;
import com.gardavex.gooddays.widgets.LargeSquareWidget;
import com.gardavex.gooddays.widgets.SimpleWidget;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The other version's refresh: NotifyReceiver on its alarm action and on boot, and a run of
 * UpdateWorker, each redraw the placed widgets of the widgets/* providers.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherWidgetsRefreshTest {
    @Rule public final FreshDatabaseRule fresh = new FreshDatabaseRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private int simple;
    private int largeSquare;
    /**
     * After each work item the executor appends every broadcast recorded so far. The list is
     * cumulative and may repeat intents, which is fine for the anyMatch check.
     */
    private final List<Intent> sentWhenWorkReturned = new ArrayList<>();

    @Before
    public void placeWidgetsAndStartWorkManager() {
        // WorkManager keeps one instance per process: each test gets its own, running work at once.
        // A worker's work runs in place, and the broadcasts sent by the time it returns are kept.
        Configuration config = new Configuration.Builder()
                .setExecutor(work -> { work.run(); sentWhenWorkReturned.addAll(shadowOf(app).getBroadcastIntents()); })
                .setTaskExecutor(new SynchronousExecutor()).build();
        // setDelegate replaces the process-wide instance that WorkManager.getInstance returns. The
        // synchronous task executor makes WorkManager's internal tasks run on the calling thread.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        simple = place(app, SimpleWidget.class, R.layout.widget_simple);
        largeSquare = place(app, LargeSquareWidget.class, R.layout.widget_large_square);
        // bind only stores rows; the titles "Trip" and "Exam" appear only once a refresh path
        // redraws the widgets.
        bind(app, simple, "Trip", 3);
        bind(app, largeSquare, "Exam", 9);
    }

    @After
    public void dropWorkManager() {
        // Closing the work database and clearing the delegate lets the next test's setup build a
        // fresh instance rather than reusing this one and its configuration.
        WorkManagerImpl.getInstance(app).getWorkDatabase().close();
        WorkManagerImpl.setDelegate(null);
    }

    private void awaitRedrawn() throws InterruptedException {
        // await polls for up to 10 s. The counts are checked only after both titles are seen,
        // since they come from the same redraw.
        await(() -> "Trip".equals(text(app, simple, R.id.tv_simple_title))
                && "Exam".equals(text(app, largeSquare, R.id.tv_large_square_title)));
        assertEquals("3", text(app, simple, R.id.tv_simple_day));
        assertEquals("9", text(app, largeSquare, R.id.tv_large_square_day));
    }

    /** The receiver's next alarm: in 15 minutes, waking, allowed while idle. */
    private ShadowAlarmManager.ScheduledAlarm nextAlarm(long before) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Every scheduled alarm is scanned and those whose PendingIntent does not target
        // NotifyReceiver are skipped. If none targets it, the AssertionError below ends the test.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent tick = shadowOf(alarm.operation).getSavedIntent();
            if (NotifyReceiver.class.getName().equals(tick.getComponent().getClassName())) {
                assertEquals("com.gardavex.daytime.action.UPDATE_WIDGETS", tick.getAction());
                assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
                assertTrue(alarm.isAllowWhileIdle());
                // 15 × 60,000 = 900,000 ms. With before = 1,000,000, the trigger must fall between
                // 1,900,000 and the current time plus 900,000, which brackets the moment the
                // receiver armed it.
                assertTrue(alarm.getTriggerAtMs() >= before + 15 * 60_000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 15 * 60_000);
                return alarm;
            }
        }
        throw new AssertionError("no alarm for NotifyReceiver");
    }

    private void deliver(String action) {
        // The explicit component sends the broadcast only to NotifyReceiver, and idling the looper
        // runs its onReceive.
        app.sendBroadcast(new Intent(action).setComponent(new ComponentName(app, NotifyReceiver.class)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alarmActionRedrawsWidgetsArmsExactAlarmAndKeepsTheWorkerEnqueued() throws Exception {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        long before = System.currentTimeMillis();
        deliver("com.gardavex.daytime.action.UPDATE_WIDGETS");
        awaitRedrawn();
        // WINDOW_EXACT is the window the shadow records for exact alarms, expected here because
        // exact alarms are allowed.
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, nextAlarm(before).getWindowLengthMs());
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("UpdateWorker").get();
        // Exactly one work entry under the unique name, still ENQUEUED after the receiver has run.
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }

    @Test
    public void bootWithoutExactAlarmsRedrawsWidgetsAndArmsInexactAlarm() throws Exception {
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        long before = System.currentTimeMillis();
        deliver(Intent.ACTION_BOOT_COMPLETED);
        awaitRedrawn();
        // With exact alarms refused, the alarm must still exist but with a window other than
        // WINDOW_EXACT.
        assertTrue(nextAlarm(before).getWindowLengthMs() != ShadowAlarmManager.WINDOW_EXACT);
    }

    @Test
    public void updateWorkerRunRedrawsWidgets() throws Exception {
        // getResult().get() blocks until the enqueue operation has completed.
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(UpdateWorker.class)).getResult().get();
        awaitRedrawn();
        // The worker returned only once the providers had been sent their update.
        assertTrue(sentWhenWorkReturned.stream().anyMatch(sent -> AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(sent.getAction())));
    }
}
