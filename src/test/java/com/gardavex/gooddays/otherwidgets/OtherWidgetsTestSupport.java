package com.gardavex.gooddays.otherwidgets;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.bean.WidgetBean;
import com.gardavex.gooddays.database.BeanDao;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAppWidgetManager;

/** Places widgets and stores days for the other version's widget tests. */
final class OtherWidgetsTestSupport {
    private OtherWidgetsTestSupport() {
    }

    static ShadowAppWidgetManager widgets(Application app) {
        return shadowOf(AppWidgetManager.getInstance(app));
    }

    /** Places one widget of the provider and lists the provider as installed, as the launcher would. */
    static int place(Application app, Class<? extends AppWidgetProvider> provider, int layoutId) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, provider);
        // Listed as installed before the widget is made, so manager calls that look widgets up by
        // provider can find this one.
        widgets(app).addInstalledProvidersForProfile(null, info);
        return widgets(app).createWidget(provider, layoutId);
    }

    /** Stores a one-off day the given days from today and binds the widget to it. */
    static TargetDayBean bind(Application app, int widgetId, String title, int daysAhead) {
        BeanDao dao = WidgetDatabaseProvider.getDatabase(app).beanDao();
        TargetDayBean day = new TargetDayBean();
        day.setTitle(title);
        day.setDate(LocalDate.now().plusDays(daysAhead));
        dao.insertDay(day);
        // Reads the stored row back to get its generated id. It takes the last entry of
        // getAllDays, so that list must end with the row just inserted.
        day = dao.getAllDays().get(dao.getAllDays().size() - 1);
        WidgetBean widget = new WidgetBean();
        widget.setWidgetId(widgetId);
        widget.setItemBeanId(day.getId());
        widget.setImageFile("default_background_1");
        dao.insertWidget(widget);
        return day;
    }

    static String text(Application app, int widgetId, int viewId) {
        // The view must exist under this id in the widget's last drawn views and be a TextView;
        // the cast fails otherwise.
        View view = widgets(app).getViewFor(widgetId).findViewById(viewId);
        return ((TextView) view).getText().toString();
    }

    /** Runs the main looper until the condition holds; the refresh runs on a coroutine. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Ten-second cap. fail() throws, so a condition that never holds ends the loop with a
        // failure rather than a hang.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("not redrawn in time");
            }
            // Each round runs what the coroutine has posted to the main thread, then sleeps 20 ms
            // to give the background work time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
