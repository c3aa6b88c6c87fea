/*
 * Draws a home-screen widget that shows one saved day's title and day count in one of four
 * background and text-color styles. The platform calls onUpdate, which reads every stored widget
 * row and gives each placed widget of this provider a click to the item chooser. Then, for each
 * row whose widget id matches a placed one, onUpdate loads the linked day and calls updateWidget.
 * updateWidget fills a fresh RemoteViews, picks drawables and colors from the row's style number,
 * points the click at the splash screen and pushes the result. A missing day falls back to the
 * add-button look with the chooser click.
 */
package com.gardavex.gooddays.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.bean.WidgetBean;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;
import com.gardavex.gooddays.ui.activity.ItemSelectActivity;
import com.gardavex.gooddays.ui.activity.WidgetSplashActivity;
import com.gardavex.gooddays.util.DateUtils;
import com.gardavex.gooddays.util.LogUtils;
import com.gardavex.gooddays.util.NotificationHelper;

import java.util.List;

/**
 * Every method except the onUpdate callback is static and the class keeps no fields, so a single
 * widget of this kind can be redrawn by calling updateWidget or showPlaceholder without an
 * instance.
 */
public class SeasonWidget extends AppWidgetProvider {

    /**
     * Placeholder Widget
     */
    public static void showPlaceholder(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        // Starts from a fresh copy of the layout, so this push carries only the root click set
        // below and none of the texts or styles set elsewhere.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_season);
        //각 버튼에 인텐트를 추가함
        Intent intentItemSelect = new Intent(context, ItemSelectActivity.class);
        // The intent carries the widget id and the kind number 5 used for this provider; the
        // splash click in updateWidget sends the same pair.
        intentItemSelect.putExtra("widgetID", widgetId);
        intentItemSelect.putExtra("widgetType", 5);
        // NEW_TASK is needed to start an activity from a non-activity context such as a widget
        // click; CLEAR_TASK removes any task already holding that activity before it starts.
        intentItemSelect.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code widgetId * 2 keeps one chooser pending intent per widget, so widget 7 uses
        // 14. UPDATE_CURRENT rewrites the extras of an existing matching one, and IMMUTABLE gives
        // the mutability flag that newer Android versions require.
        PendingIntent pendingIntentItemSelect = PendingIntent.getActivity(context, widgetId * 2, intentItemSelect, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.ll_root, pendingIntentItemSelect);
        // This is a full update: whatever the widget showed before is replaced by this layout with
        // only the click applied.
        appWidgetManager.updateAppWidget(widgetId, views);
    }

    /**
     * 목표 탭 시즌 위젯
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, TargetDayBean item, WidgetBean widgetBean) {
        // Built from scratch on each call, so every view that should differ from the layout's
        // defaults must be set again below; nothing carries over from the last push.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_season);

        // With no linked day, the add controls are shown, the three texts are blanked, and the
        // widget takes the same drawables and colors as style 0 in the switch below.
        if (item == null) {
            LogUtils.logVerbose("SeasonWidget Update Null Item");
            views.setViewVisibility(R.id.iv_add_button, View.VISIBLE);
            views.setViewVisibility(R.id.rl_add, View.VISIBLE);

            views.setTextViewText(R.id.tv_season_day, "");
            views.setTextViewText(R.id.tv_season_target_day, "");
            views.setTextViewText(R.id.tv_season_title, "");

            views.setInt(R.id.ll_root, "setBackgroundResource", R.drawable.background_season_spring_corner_border_top);
            views.setInt(R.id.rl_season_bottom, "setBackgroundResource", R.drawable.background_season_spring_corner_border_bottom);
            views.setInt(R.id.iv_season_ear_left, "setBackgroundResource", R.drawable.background_season_spring_corner_border_deco);
            views.setInt(R.id.iv_season_ear_right, "setBackgroundResource", R.drawable.background_season_spring_corner_border_deco);

            views.setTextColor(R.id.tv_season_day, ContextCompat.getColor(context, R.color.SeasonSpringText));
            views.setTextColor(R.id.tv_season_title, ContextCompat.getColor(context, R.color.SeasonSpringText));
        }

        if (item != null) {
            LogUtils.logVerbose("SeasonWidget Update" + item.getTitle());
            // Runs on every redraw of a bound widget, so the due-today check repeats whenever the
            // platform refreshes it.
            NotificationHelper.notifyIfDueToday(context, item);
            views.setViewVisibility(R.id.iv_add_button, View.INVISIBLE);
            views.setViewVisibility(R.id.rl_add, View.INVISIBLE);

            // The count depends on the repeat mode and the stored date. Only its digits reach the
            // screen, because setTitleAndDayText strips the minus sign.
            String targetDay = String.valueOf(DateUtils.daysUntilByMode(item.getRepeatType(), item.toLocalDate()));

            String targetDate = context.getString(R.string.common_target_day_is) + item.toDateString();

            setTitleAndDayText(context, views, R.id.tv_season_title, R.id.tv_season_day, item.getTitle(), targetDay, targetDate);
            // Style numbers 0 to 3 each set the same four backgrounds and two text colors. Any
            // other value sets none of them, so the layout's own defaults show.
            switch (widgetBean.getStyle()) {
                case 0:
                    // 봄
                    views.setInt(R.id.ll_root, "setBackgroundResource", R.drawable.background_season_spring_corner_border_top);
                    views.setInt(R.id.rl_season_bottom, "setBackgroundResource", R.drawable.background_season_spring_corner_border_bottom);
                    views.setInt(R.id.iv_season_ear_left, "setBackgroundResource", R.drawable.background_season_spring_corner_border_deco);
                    views.setInt(R.id.iv_season_ear_right, "setBackgroundResource", R.drawable.background_season_spring_corner_border_deco);
                    views.setTextColor(R.id.tv_season_day, ContextCompat.getColor(context, R.color.SeasonSpringText));
                    views.setTextColor(R.id.tv_season_title, ContextCompat.getColor(context, R.color.SeasonSpringText));
                    break;
                case 1:
                    // 여름
                    views.setInt(R.id.ll_root, "setBackgroundResource", R.drawable.background_season_summer_corner_border_top);
                    views.setInt(R.id.rl_season_bottom, "setBackgroundResource", R.drawable.background_season_summer_corner_border_bottom);
                    views.setInt(R.id.iv_season_ear_left, "setBackgroundResource", R.drawable.background_season_summer_corner_border_deco);
                    views.setInt(R.id.iv_season_ear_right, "setBackgroundResource", R.drawable.background_season_summer_corner_border_deco);
                    views.setTextColor(R.id.tv_season_day, ContextCompat.getColor(context, R.color.SeasonSummerText));
                    views.setTextColor(R.id.tv_season_title, ContextCompat.getColor(context, R.color.SeasonSummerText));
                    break;
                case 2:
                    //가을
                    views.setInt(R.id.ll_root, "setBackgroundResource", R.drawable.background_season_autumn_corner_border_top);
                    views.setInt(R.id.rl_season_bottom, "setBackgroundResource", R.drawable.background_season_autumn_corner_border_bottom);
                    views.setInt(R.id.iv_season_ear_left, "setBackgroundResource", R.drawable.background_season_autumn_corner_border_deco);
                    views.setInt(R.id.iv_season_ear_right, "setBackgroundResource", R.drawable.background_season_autumn_corner_border_deco);
                    views.setTextColor(R.id.tv_season_day, ContextCompat.getColor(context, R.color.SeasonAutumnText));
                    views.setTextColor(R.id.tv_season_title, ContextCompat.getColor(context, R.color.SeasonAutumnText));
                    break;
                case 3:
                    // 겨울
                    views.setInt(R.id.ll_root, "setBackgroundResource", R.drawable.background_season_winter_corner_border_top);
                    views.setInt(R.id.rl_season_bottom, "setBackgroundResource", R.drawable.background_season_winter_corner_border_bottom);
                    views.setInt(R.id.iv_season_ear_left, "setBackgroundResource", R.drawable.background_season_winter_corner_border_deco);
                    views.setInt(R.id.iv_season_ear_right, "setBackgroundResource", R.drawable.background_season_winter_corner_border_deco);
                    views.setTextColor(R.id.tv_season_day, ContextCompat.getColor(context, R.color.SeasonWinterText));
                    views.setTextColor(R.id.tv_season_title, ContextCompat.getColor(context, R.color.SeasonWinterText));
                    break;
            }

            //각 버튼에 인텐트를 추가함
            Intent intentItemSplash = new Intent(context, WidgetSplashActivity.class);
            // Same widget id and kind 5 as the chooser click, but with request code id * 3, so
            // widget 7 uses 21 here rather than 14.
            intentItemSplash.putExtra("widgetID", widgetBean.getWidgetId());
            intentItemSplash.putExtra("widgetType", 5);
            intentItemSplash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntentItemSplash = PendingIntent.getActivity(context, widgetBean.getWidgetId() * 3, intentItemSplash, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.ll_root, pendingIntentItemSplash);
        }

        // widgetBean is used on both paths, since its id selects the widget to replace, so it must
        // be non-null even when the day is missing.
        appWidgetManager.updateAppWidget(widgetBean.getWidgetId(), views);
        // The placeholder's click goes on after the full update above, which would replace it;
        // the placeholder pushes the same layout, so the views set above stay.
        if (item == null) {
            showPlaceholder(context, appWidgetManager, widgetBean.getWidgetId());
        }
    }

    /**
     * Sets the two texts, removing every '-' from the day string, so a count of "-12" shows as
     * "12" and past and future counts look alike.
     */
    public static void setTitleAndDayText(Context context, RemoteViews views, int titleId, int dayId, String title, String day, String targetDate) {
        views.setTextViewText(titleId, title);
        views.setTextViewText(dayId, day.replace("-", ""));
    }

    /**
     * Redraws every placed instance of this provider rather than only the ids the platform passes
     * in.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // As in the other widgets: every placed season widget first gets the choose click, then
        // each one with a stored row is redrawn with its day.
        List<WidgetBean> widgetBeanList = WidgetDatabaseProvider.getDatabase(context).beanDao().getAllWidgets();
        // The ids come from the manager's list for this provider class, not from the appWidgetIds
        // argument.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, SeasonWidget.class));
        for (int widgetId : allWidgetIds) {
            showPlaceholder(context, appWidgetManager, widgetId);
            // Every stored row is scanned for each placed id. If two rows carry the same widget
            // id, both redraw it in list order and the last one stays. A placed widget with no row
            // keeps only the chooser click.
            for (WidgetBean widgetBean : widgetBeanList) {
                if (widgetBean.getWidgetId() == widgetId) {
                    // If getDay yields null, updateWidget takes its add-button path.
                    TargetDayBean targetDayBean = WidgetDatabaseProvider.getDatabase(context).beanDao().getDay(widgetBean.getItemBeanId());
                    updateWidget(context, appWidgetManager, targetDayBean, widgetBean);
                }
            }
        }
    }
}
