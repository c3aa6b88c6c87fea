package com.gardavex.gooddays.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.database.BeanDao;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;
import com.gardavex.gooddays.stub.EventServer;
import com.gardavex.gooddays.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the event server for the app, and starts and tears down the real launcher. */
public abstract class HomeTestBase {
    /**
     * Every test shares this one Application, so state kept in statics must be reset in tearDown.
     */
    protected final Context context = RuntimeEnvironment.getApplication();
    protected EventServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = EventServer.start();
        // commit writes the server address at once, so it is stored before any screen is built in
        // the test.
        context.getSharedPreferences("sharedPreferences", 0).edit().putString("event_server", server.url()).commit();
    }

    @After
    public void tearDown() {
        // Destroying the screens unregisters their fragments from the shared EventBus.
        for (ActivityController<?> controller : started) {
            // Screens a test has already destroyed are skipped.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Runs what the destroyed screens posted before the server and the database go away.
        shadowOf(Looper.getMainLooper()).idle();
        server.close();
        // Closing the database and clearing the instance makes the next test open a fresh one for
        // its own Application.
        WidgetDatabaseProvider.getDatabase(context).close();
        WidgetDatabaseProvider.instance = null;
        // The view-model factory keeps the first test's Application in a static; each test has its own.
        try {
            java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A failed reset fails the test, so later tests never run against a stale factory.
            throw new AssertionError(e);
        }
    }

    /**
     * Every screen a test builds must pass through here, or tearDown will not destroy it.
     */
    protected <T extends android.app.Activity> T track(ActivityController<T> controller) {
        started.add(controller);
        return controller.get();
    }

    /** The launcher, past its 1.4 s splash, with the home list loaded. */
    protected MainActivity launch() {
        MainActivity main = track(Robolectric.buildActivity(MainActivity.class).setup());
        // 1500 ms covers the 1.4 s splash with 100 ms to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        RecyclerView list = main.findViewById(R.id.rv_items);
        int stored = dao().getAllDays().size();
        // Waits for laid-out rows, not only adapter items. The expected count is read once, from
        // the database, before waiting.
        idleUntil(() -> list.getAdapter().getItemCount() == stored && list.getChildCount() == stored);
        return main;
    }

    /** Idles the main looper until the condition holds, for work the app runs on other threads. */
    protected static void idleUntil(BooleanSupplier condition) {
        // Gives up after 10 s. Each pass idles the main looper, checks, then sleeps 10 ms so other
        // threads can post their results.
        long deadline = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < deadline);
        throw new AssertionError("condition not met in time");
    }

    /** A finger's tap at the centre of the view, given to its window as the user gives it. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // For a view at (40, 100) in its window, sized 200 by 80, the tap lands at (140, 140).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Sent to the root, so the window's own hit testing picks the view, as for a real touch.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected BeanDao dao() {
        return WidgetDatabaseProvider.getDatabase(context).beanDao();
    }

    /**
     * Tests that need the stored id read the day back through dao().
     */
    protected TargetDayBean store(String title, LocalDate date, int repeatType, int sequence) {
        TargetDayBean day = new TargetDayBean();
        day.setTitle(title);
        day.setDate(date);
        day.setRepeatType(repeatType);
        day.setSequence(sequence);
        dao().insertDay(day);
        return day;
    }
}
