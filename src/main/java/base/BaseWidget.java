package base;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.bean.WidgetBean;
import com.gardavex.gooddays.database.BeanDao;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;
import com.gardavex.gooddays.ui.main.MainActivity;
import com.gardavex.gooddays.ui.widget.WidgetSelectDateActivity;
import com.gardavex.gooddays.util.DateUtils;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * Base of the widgets in this package. Each refresh loads the widget row by its id and the day it
 * shows, fills a fresh copy of the layout through one of the two hooks and pushes it whole, click
 * included.
 */
public abstract class BaseWidget extends AppWidgetProvider {

    /**
     * The layout needs a view with id ll_root, because the click is set on that view.
     */
    public abstract int getLayoutId();

    /**
     * Sent as the "widgetType" extra of both clicks.
     */
    public abstract int getWidgetType();

    /**
     * Must name this subclass's own provider, because onUpdate redraws every widget it lists.
     */
    public abstract ComponentName getComponentName();

    /**
     * Fills the views of a widget that has no day yet, or whose day was deleted.
     */
    public abstract void setupPlaceholder(Context context, RemoteViews views);

    /**
     * Fills the views from the widget's settings and its day.
     */
    public abstract void updateContent(Context context, RemoteViews views, WidgetBean widgetBean, TargetDayBean targetDayBean);

    /**
     * The screen a tap on the placeholder opens.
     */
    public Class<?> getSelectScreen() {
        return WidgetSelectDateActivity.class;
    }

    /**
     * The screen a tap on a widget showing a day opens.
     */
    public Class<?> getSettingScreen() {
        return MainActivity.class;
    }

    /**
     * Days from today to the day, or to its next occurrence when it repeats: positive ahead, 0
     * today, negative for a one-off day already past.
     */
    public int getDayDifference(TargetDayBean targetDayBean) {
        if (targetDayBean.getRepeatType() == 0) {
            // Counts in the device's current date. For example, today 2024/3/5 and a day of
            // 2024/3/8 gives 3. toLocalDate throws if the stored date is not a real one.
            return (int) ChronoUnit.DAYS.between(LocalDate.now(), targetDayBean.toLocalDate());
        }
        return DateUtils.daysUntilByMode(targetDayBean.getRepeatType(), targetDayBean.toLocalDate());
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        BeanDao dao = WidgetDatabaseProvider.getDatabase(context).beanDao();
        // Every placed instance of the subclass is redrawn, not only the ids passed in.
        for (int appWidgetId : appWidgetManager.getAppWidgetIds(getComponentName())) {
            WidgetBean widgetBean = dao.getWidget(appWidgetId);
            // With no widget row there is no day to look up. getDay finding nothing also leads to
            // the placeholder.
            TargetDayBean targetDayBean = widgetBean == null ? null : dao.getDay(widgetBean.getItemBeanId());
            pushViews(context, appWidgetManager, appWidgetId, widgetBean, targetDayBean);
        }
    }

    /**
     * Draws one widget. Without a day it shows the placeholder, whose click opens the select
     * screen; with one, the click opens the setting screen.
     */
    public void pushViews(Context context, AppWidgetManager appWidgetManager, int appWidgetId, WidgetBean widgetBean, TargetDayBean targetDayBean) {
        // A new, empty layout is built on each call, and updateAppWidget replaces the whole view.
        // So each hook must set every view it needs, not just the changed ones.
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId());
        Intent intent = new Intent();
        if (widgetBean == null || targetDayBean == null) {
            setupPlaceholder(context, views);
            intent.setClass(context, getSelectScreen());
        } else {
            updateContent(context, views, widgetBean, targetDayBean);
            intent.setClass(context, getSettingScreen());
        }
        intent.putExtra("widgetID", appWidgetId);
        intent.putExtra("widgetType", getWidgetType());
        // Starts the screen in a fresh task, clearing what the app's task held.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The widget id is the request code, so each widget keeps its own PendingIntent and its
        // own extras. With one shared code, FLAG_UPDATE_CURRENT would give every widget the last
        // one's extras. Android 12 and later requires FLAG_IMMUTABLE or FLAG_MUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.ll_root, pendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
