/*
 * Draws a home-screen widget that shows one saved day's title, day count and target date in black
 * or white text. onUpdate reads all stored widget rows and gives each placed widget of this
 * provider a click to the item chooser. For each row whose id matches, it loads the linked day and
 * calls updateWidget. updateWidget builds a fresh RemoteViews, fills it through populateViews when
 * the day exists or clears it otherwise, sets the click and pushes it.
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

import androidx.annotation.ColorRes;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.bean.WidgetBean;
import com.gardavex.gooddays.ui.activity.ItemSelectActivity;
import com.gardavex.gooddays.ui.activity.WidgetSplashActivity;
import com.gardavex.gooddays.util.DateUtils;
import com.gardavex.gooddays.util.LogUtils;
import com.gardavex.gooddays.util.NotificationHelper;

import java.util.List;

/**
 * All drawing is in static methods, so a widget of this kind can be redrawn without an instance;
 * both click intents tag it with kind number 6.
 */
public class SimpleWidget extends AppWidgetProvider {

    /**
     * Placeholder Widget
     */
    public static void showPlaceholder(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        // Fresh layout, so this push carries only the root click.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_simple);
        //각 버튼에 인텐트를 추가함
        Intent intentItemSelect = new Intent(context, ItemSelectActivity.class);
        intentItemSelect.putExtra("widgetID", widgetId);
        intentItemSelect.putExtra("widgetType", 6);
        intentItemSelect.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code id * 2 gives each widget its own chooser pending intent, so widget 4 uses
        // 8; the splash click uses id * 3 instead.
        PendingIntent pendingIntentItemSelect = PendingIntent.getActivity(context, widgetId * 2, intentItemSelect, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.ll_root, pendingIntentItemSelect);
        appWidgetManager.updateAppWidget(widgetId, views);
    }


    /**
     * 목표 일 스탬프 위젯
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, TargetDayBean targetDayBean, WidgetBean widgetBean) {
        // Views not set below show the layout's defaults, because nothing from an earlier push
        // carries over.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_simple);

        // A null item means the stored link points to nothing. The text is cleared, and the
        // placeholder then adds its click by its own update.
        if (targetDayBean == null) {
            LogUtils.logVerbose("SimpleWidget Update Null Item");
            views.setTextViewText(R.id.tv_simple_day, "");
            views.setTextViewText(R.id.tv_simple_title, context.getString(R.string.widget_click_to_choose));
            views.setTextViewText(R.id.tv_simple_target_day, "");
            // GONE takes the symbol out of the layout flow; populateViews makes it visible again
            // once a day is bound.
            views.setViewVisibility(R.id.tv_simple_day_symbol, View.GONE);
        }

        if (targetDayBean != null) {
            // The due-today check repeats on every redraw of a bound widget.
            NotificationHelper.notifyIfDueToday(context, targetDayBean);
            LogUtils.logVerbose("SimpleWidget Update" + targetDayBean.getTitle());

            // populateViews sets texts, symbol visibility and colors; the click and the push stay
            // here.
            populateViews(context, views, widgetBean, targetDayBean);

            //각 버튼에 인텐트를 추가함
            Intent intentItemSplash = new Intent(context, WidgetSplashActivity.class);
            // Same id and kind 6 as the chooser click; request code id * 3 (widget 4 uses 12)
            // keeps it apart from the chooser's id * 2.
            intentItemSplash.putExtra("widgetID", widgetBean.getWidgetId());
            intentItemSplash.putExtra("widgetType", 6);
            intentItemSplash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntentItemSplash = PendingIntent.getActivity(context, widgetBean.getWidgetId() * 3, intentItemSplash, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.ll_root, pendingIntentItemSplash);
        }

        // widgetBean is dereferenced on both paths, so it must be non-null even when the day is
        // missing.
        appWidgetManager.updateAppWidget(widgetBean.getWidgetId(), views);
        // The placeholder's click goes on after the full update above, which would replace it;
        // the placeholder pushes the same layout, so the views set above stay.
        if (targetDayBean == null) {
            showPlaceholder(context, appWidgetManager, widgetBean.getWidgetId());
        }
    }

    /**
     * Needs a non-null item and widgetBean. It only sets views on the given RemoteViews; the
     * caller is the one that pushes them.
     */
    public static void populateViews(Context context, RemoteViews views, WidgetBean widgetBean, TargetDayBean item) {
        // The count is shown as returned, sign included, unlike the season widget, which strips
        // the minus.
        String targetDay = String.valueOf(DateUtils.daysUntilByMode(item.getRepeatType(), item.toLocalDate()));

        // Undoes the GONE that the empty path in updateWidget applies.
        views.setViewVisibility(R.id.tv_simple_day_symbol, View.VISIBLE);

        StringBuilder strTargetDay = new StringBuilder();

        // Repeat types 1, 2 and 3 show a computed next date after the label. Every other type, 0
        // included, shows the stored date in solar or lunar form.
        switch (item.getRepeatType()) {

            case 1:
                // The date object is appended through String.valueOf, so its toString text is what
                // the widget shows.
                strTargetDay
                        .append(context.getString(R.string.common_target_day_is))
                        .append(DateUtils.nextOccurrence(item.toLocalDate())); // 다음 발생 날짜 (Next Occurrence Date)
                break;

            case 2:
                strTargetDay
                        .append(context.getString(R.string.common_target_day_is))
                        .append(DateUtils.nextAnniversary(item.toLocalDate())); // 다음 기념일 (Next Anniversary Date)
                break;

            case 3:
                strTargetDay
                        .append(context.getString(R.string.common_target_day_is))
                        .append(DateUtils.nextSameWeekday(item.toLocalDate())); // 다음 같은 요일 (Next Same Weekday)
                break;

            default:
                // isGregorian picks which form of the stored date is shown: toDateString when
                // true, getLunarDateString otherwise.
                if (item.isGregorian()) {
                    strTargetDay
                            .append(context.getString(R.string.common_target_day_is))
                            .append(item.toDateString());

                } else {
                    strTargetDay
                            .append(context.getString(R.string.common_target_day_is))
                            .append(item.getLunarDateString());
                }
                break;
        }

        views.setTextViewText(R.id.tv_simple_title, item.getTitle());
        views.setTextViewText(R.id.tv_simple_day, targetDay);
        // The builder is passed directly, since setTextViewText accepts any CharSequence.
        views.setTextViewText(R.id.tv_simple_target_day, strTargetDay);

        @ColorRes
        int textColorRes;
        // Only text color 1 gives black; 0 and every other value give white, so a stored 2 shows
        // white_100.
        if (widgetBean.getTextColor() == 1) {
            textColorRes = R.color.black_100;
        } else {
            textColorRes = R.color.white_100; // 기본값 (혹시 모를 다른 값에 대비)
        }

        // All four texts, the day symbol included, share one color.
        views.setTextColor(R.id.tv_simple_title, context.getColor(textColorRes));
        views.setTextColor(R.id.tv_simple_day, context.getColor(textColorRes));
        views.setTextColor(R.id.tv_simple_day_symbol, context.getColor(textColorRes));
        views.setTextColor(R.id.tv_simple_target_day, context.getColor(textColorRes));
    }

    /**
     * Only defers to AppWidgetProvider, whose onReceive dispatches update and other widget
     * broadcasts to callbacks such as onUpdate.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    /**
     * Redraws every placed instance of this provider, not only the ids passed in.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // All widget rows are loaded once and matched by id below.
        List<WidgetBean> widgetBeanList = WidgetDatabaseProvider.getDatabase(context).beanDao().getAllWidgets();

        //현재 사용중인 앱위젯 목록을 가져와야함
        ComponentName thisWidget = new ComponentName(context, SimpleWidget.class);
        // Instances come from the manager's list for this class; the appWidgetIds argument is not
        // consulted.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        for (int widgetId : allWidgetIds) {
            //각 버튼에 인텐트를 추가함
            showPlaceholder(context, appWidgetManager, widgetId);

            // The full list is scanned for each placed id. Duplicate rows for one id each redraw
            // it, and the last one wins. A placed id with no row keeps just the chooser click.
            for (int i = 0; i < widgetBeanList.size(); i++) {
                if (widgetBeanList.get(i).getWidgetId() == widgetId) {
                    // If getDay yields null, updateWidget takes its cleared path.
                    TargetDayBean targetDayBean = WidgetDatabaseProvider.getDatabase(context).beanDao().getDay(widgetBeanList.get(i).getItemBeanId());
                    updateWidget(context, appWidgetManager, targetDayBean, widgetBeanList.get(i));
                }
            }
        }
    }
}
