/*
 * Draws a square home-screen widget with a title block on top and a day-count block below. Their
 * text colors and backgrounds are chosen from the widget row's alpha value divided by 10, and for
 * one-off days the top also depends on how the date compares with today. onUpdate reads all stored
 * rows, gives every placed widget of this provider a click to the item chooser, then loads the
 * linked day for each matching row and calls updateWidget. updateWidget fills a fresh RemoteViews
 * through setColoredTitleAndDay and setBackgrounds, sets the splash click and pushes it. A missing
 * day gets the add button and the chooser click instead.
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
import androidx.annotation.DrawableRes;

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
 * Kind number 1 tags this provider in both click intents. All drawing is static, so one widget can
 * be redrawn without an instance.
 */
public class SquareWidget extends AppWidgetProvider {

    /**
     * Placeholder Widget
     */
    public static void showPlaceholder(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        // Fresh layout, so this push carries only the root click.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_square);
        //각 버튼에 인텐트를 추가함
        Intent intentItemSelect = new Intent(context, ItemSelectActivity.class);
        intentItemSelect.putExtra("widgetID", widgetId);
        intentItemSelect.putExtra("widgetType", 1);
        intentItemSelect.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code id * 2 gives one chooser pending intent per widget, so widget 9 uses 18.
        // UPDATE_CURRENT refreshes the extras of an existing match.
        PendingIntent pendingIntentItemSelect = PendingIntent.getActivity(context, widgetId * 2, intentItemSelect, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.ll_root, pendingIntentItemSelect);
        appWidgetManager.updateAppWidget(widgetId, views);
    }

    /**
     * 목표 탭 위젯
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, TargetDayBean item, WidgetBean widgetBean) {
        // Nothing carries over from a previous push; every view that should differ from the
        // layout's defaults must be set here.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_square);

        // With no linked day, the add button is shown, the day is blanked, and the title gets the
        // widget_click_to_choose string. Full-strength colors and drawables are used, with no
        // alpha applied.
        if (item == null) {
            LogUtils.logVerbose("SquareWidget Update Not Null Item");
            views.setViewVisibility(R.id.iv_add_button, View.VISIBLE);
            views.setTextViewText(R.id.tv_square_day, "");
            views.setTextViewText(R.id.tv_square_title, context.getString(R.string.widget_click_to_choose));
            // These are the same two drawables that setBackgrounds picks for alpha 0–9 on a
            // repeating or future day.
            views.setInt(R.id.tv_square_title, "setBackgroundResource", R.drawable.background_square_top_after_100);
            views.setInt(R.id.tv_square_day, "setBackgroundResource", R.drawable.background_square_bottom_100);
            views.setTextColor(R.id.tv_square_title, context.getColor(R.color.white_100));
            views.setTextColor(R.id.tv_square_day, context.getColor(R.color.mainTextColor_100));
        }

        if (item != null) {
            // The due-today check repeats on every redraw of a bound widget.
            NotificationHelper.notifyIfDueToday(context, item);
            LogUtils.logVerbose("SquareWidget Update" + item.getTitle());
            // INVISIBLE hides the button but keeps its space in the layout.
            views.setViewVisibility(R.id.iv_add_button, View.INVISIBLE);

            // The count is shown as returned, sign included.
            String targetDay = String.valueOf(DateUtils.daysUntilByMode(item.getRepeatType(), item.toLocalDate()));
            int alpha = widgetBean.getAlpha();

            // Text and colors come first, then backgrounds. The two calls set different view
            // properties, so swapping them changes nothing on screen.
            setColoredTitleAndDay(context, views, R.id.tv_square_title, R.id.tv_square_day, alpha, item.getTitle(), targetDay);
            // compareToToday is taken from the stored date, not a repeat-adjusted one, and
            // setBackgrounds only consults it when repeatType is 0.
            setBackgrounds(views, R.id.tv_square_title, R.id.tv_square_day, DateUtils.compareToToday(item.toLocalDate()), widgetBean.getAlpha(), item.getRepeatType());

            //각 버튼에 인텐트를 추가함
            Intent intentItemSplash = new Intent(context, WidgetSplashActivity.class);
            // Same id and kind 1 as the chooser click; request code id * 3 means widget 9 uses 27
            // here.
            intentItemSplash.putExtra("widgetID", widgetBean.getWidgetId());
            intentItemSplash.putExtra("widgetType", 1);
            intentItemSplash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntentItemSplash = PendingIntent.getActivity(context, widgetBean.getWidgetId() * 3, intentItemSplash, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.ll_root, pendingIntentItemSplash);
        }

        // widgetBean must be non-null on both paths, since its id selects the widget to replace.
        appWidgetManager.updateAppWidget(widgetBean.getWidgetId(), views);
        // The placeholder's click goes on after the full update above, which would replace it;
        // the placeholder pushes the same layout, so the views set above stay.
        if (item == null) {
            showPlaceholder(context, appWidgetManager, widgetBean.getWidgetId());
        }
    }

    /**
     * Sets both texts, then one pair of text colors chosen by the alpha bucket. The day string is
     * used as given, with no characters removed.
     */
    public static void setColoredTitleAndDay(Context context, RemoteViews views, int titleId, int dayId, int alphaType, String title, String day) {
        @ColorRes int titleColor;
        @ColorRes int dayColor;
        views.setTextViewText(titleId, title);
        views.setTextViewText(dayId, day);

        // Integer division buckets alpha by tens, and the color suffix is 100 minus ten times the
        // bucket. So 0–9 go to default, 10–19 to case 1 and 90–99 to case 9, and alpha 35 gives
        // bucket 3, white_70 and mainTextColor_70.
        switch (alphaType / 10) {
            // Alpha 10–19, for example 15, uses the 90 colors.
            case 1:
                titleColor = R.color.white_90;
                dayColor = R.color.mainTextColor_90;
                break;
            case 2:
                titleColor = R.color.white_80;
                dayColor = R.color.mainTextColor_80;
                break;
            // Alpha 30–39 uses the 70 colors; the same 35 gets 70 drawables from setBackgrounds.
            case 3:
                titleColor = R.color.white_70;
                dayColor = R.color.mainTextColor_70;
                break;
            case 4:
                titleColor = R.color.white_60;
                dayColor = R.color.mainTextColor_60;
                break;
            // Alpha 50–59 uses the 50 colors.
            case 5:
                titleColor = R.color.white_50;
                dayColor = R.color.mainTextColor_50;
                break;
            case 6:
                titleColor = R.color.white_40;
                dayColor = R.color.mainTextColor_40;
                break;
            case 7:
                titleColor = R.color.white_30;
                dayColor = R.color.mainTextColor_30;
                break;
            case 8:
                titleColor = R.color.white_20;
                dayColor = R.color.mainTextColor_20;
                break;
            // Alpha 90–99 is the highest bucket that gets its own case and gives the lowest
            // suffix, 10.
            case 9:
                titleColor = R.color.white_10;
                dayColor = R.color.mainTextColor_10;
                break;
            // Covers 0–9 and every value out of range. For example, 100 gives bucket 10 and -10
            // gives bucket -1, both of which land here with the 100 colors.
            default:
                titleColor = R.color.white_100;
                dayColor = R.color.mainTextColor_100;
                break;
        }
        // The resource ids are resolved to color values here, because setTextColor takes a color,
        // not a resource id.
        views.setTextColor(titleId, context.getColor(titleColor));
        views.setTextColor(dayId, context.getColor(dayColor));
    }

    /**
     * Chooses the top drawable inside each branch and applies it there; the bottom one is only
     * recorded and applied once after the switch.
     */
    public static void setBackgrounds(RemoteViews views, int titleId, int dayId, int compareToToday, int alphaType, int repeatType) {
        @DrawableRes int topBackground;
        @DrawableRes int bottomBackground;

        // Same bucketing as setColoredTitleAndDay, so alpha 35 pairs 70 drawables with 70 colors.
        // The drawable suffix is 100 minus ten times alpha / 10.
        switch (alphaType / 10) {
            case 1:
                // Only repeatType 0 varies the top by date: -1 gives the before drawable, 1 the
                // after one, and any other value the today one. Every repeating type always uses
                // after.
                if (repeatType == 0) {
                    if (compareToToday == -1) {
                        topBackground = R.drawable.background_square_top_before_90;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    } else if (compareToToday == 1) {
                        topBackground = R.drawable.background_square_top_after_90;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    } else {
                        topBackground = R.drawable.background_square_top_today_90;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    }
                } else {
                    topBackground = R.drawable.background_square_top_after_90;
                    views.setInt(titleId, "setBackgroundResource", topBackground);
                }

                // Bottom drawables depend only on the bucket, never on the date or the repeat
                // type.
                bottomBackground = R.drawable.background_square_bottom_90;
                break;

            // Alpha 20–29 takes the 80 drawables, following the same date rule as bucket 1.
            case 2:
                if (repeatType == 0) {
                    if (compareToToday == -1) {
                        topBackground = R.drawable.background_square_top_before_80;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    } else if (compareToToday == 1) {
                        topBackground = R.drawable.background_square_top_after_80;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    } else {
                        topBackground = R.drawable.background_square_top_today_80;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    }
                } else {
                    topBackground = R.drawable.background_square_top_after_80;
                    views.setInt(titleId, "setBackgroundResource", topBackground);
                }
                bottomBackground = R.drawable.background_square_bottom_80;
                break;

            // Alpha 30–39 takes the 70 drawables.
            case 3:
                if (repeatType == 0) {
                    if (compareToToday == -1) {
                        topBackground = R.drawable.background_square_top_before_70;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    } else if (compareToToday == 1) {
                        topBackground = R.drawable.background_square_top_after_70;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    } else {
                        topBackground = R.drawable.background_square_top_today_70;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    }
                } else {
                    topBackground = R.drawable.background_square_top_after_70;
                    views.setInt(titleId, "setBackgroundResource", topBackground);
                }
                bottomBackground = R.drawable.background_square_bottom_70;
                break;

            // Alpha 40–49 takes the 60 drawables.
            case 4:
                if (repeatType == 0) {
                    if (compareToToday == -1) {
                        topBackground = R.drawable.background_square_top_before_60;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    } else if (compareToToday == 1) {
                        topBackground = R.drawable.background_square_top_after_60;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    } else {
                        topBackground = R.drawable.background_square_top_today_60;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    }
                } else {
                    topBackground = R.drawable.background_square_top_after_60;
                    views.setInt(titleId, "setBackgroundResource", topBackground);
                }
                bottomBackground = R.drawable.background_square_bottom_60;
                break;

            // Alpha 50–59 takes the 50 drawables.
            case 5:
                if (repeatType == 0) {
                    if (compareToToday == -1) {
                        topBackground = R.drawable.background_square_top_before_50;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    } else if (compareToToday == 1) {
                        topBackground = R.drawable.background_square_top_after_50;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    } else {
                        topBackground = R.drawable.background_square_top_today_50;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    }
                } else {
                    topBackground = R.drawable.background_square_top_after_50;
                    views.setInt(titleId, "setBackgroundResource", topBackground);
                }
                bottomBackground = R.drawable.background_square_bottom_50;
                break;

            // Alpha 60–69 takes the 40 drawables.
            case 6:
                if (repeatType == 0) {
                    if (compareToToday == -1) {
                        topBackground = R.drawable.background_square_top_before_40;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    } else if (compareToToday == 1) {
                        topBackground = R.drawable.background_square_top_after_40;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    } else {
                        topBackground = R.drawable.background_square_top_today_40;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    }
                } else {
                    topBackground = R.drawable.background_square_top_after_40;
                    views.setInt(titleId, "setBackgroundResource", topBackground);
                }
                bottomBackground = R.drawable.background_square_bottom_40;
                break;

            // Alpha 70–79 takes the 30 drawables.
            case 7:
                if (repeatType == 0) {
                    if (compareToToday == -1) {
                        topBackground = R.drawable.background_square_top_before_30;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    } else if (compareToToday == 1) {
                        topBackground = R.drawable.background_square_top_after_30;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    } else {
                        topBackground = R.drawable.background_square_top_today_30;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    }
                } else {
                    topBackground = R.drawable.background_square_top_after_30;
                    views.setInt(titleId, "setBackgroundResource", topBackground);
                }
                bottomBackground = R.drawable.background_square_bottom_30;
                break;

            // Alpha 80–89 takes the 20 drawables.
            case 8:
                if (repeatType == 0) {
                    if (compareToToday == -1) {
                        topBackground = R.drawable.background_square_top_before_20;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    } else if (compareToToday == 1) {
                        topBackground = R.drawable.background_square_top_after_20;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    } else {
                        topBackground = R.drawable.background_square_top_today_20;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    }
                } else {
                    topBackground = R.drawable.background_square_top_after_20;
                    views.setInt(titleId, "setBackgroundResource", topBackground);
                }
                bottomBackground = R.drawable.background_square_bottom_20;
                break;

            // Alpha 90–99 takes the 10 drawables, the highest bucket with a case of its own.
            case 9:
                if (repeatType == 0) {
                    if (compareToToday == -1) {
                        topBackground = R.drawable.background_square_top_before_10;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    } else if (compareToToday == 1) {
                        topBackground = R.drawable.background_square_top_after_10;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    } else {
                        topBackground = R.drawable.background_square_top_today_10;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    }
                } else {
                    topBackground = R.drawable.background_square_top_after_10;
                    views.setInt(titleId, "setBackgroundResource", topBackground);
                }
                bottomBackground = R.drawable.background_square_bottom_10;
                break;

            // Alpha 0–9 and all out-of-range values use the 100 drawables; alpha 120, for example,
            // gives bucket 12 and lands here.
            default:
                if (repeatType == 0) {
                    if (compareToToday == -1) {
                        topBackground = R.drawable.background_square_top_before_100;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    } else if (compareToToday == 1) {
                        topBackground = R.drawable.background_square_top_after_100;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    } else {
                        topBackground = R.drawable.background_square_top_today_100;
                        views.setInt(titleId, "setBackgroundResource", topBackground);
                    }
                } else {
                    topBackground = R.drawable.background_square_top_after_100;
                    views.setInt(titleId, "setBackgroundResource", topBackground);
                }
                bottomBackground = R.drawable.background_square_bottom_100;
                break;
        }
        // Every branch assigns bottomBackground, so this single call covers every bucket.
        views.setInt(dayId, "setBackgroundResource", bottomBackground);
    }


    /**
     * Only hands the broadcast to AppWidgetProvider, which routes it to onUpdate and the other
     * callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    /**
     * Redraws every placed instance of this provider, whichever ids were passed.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // All widget rows are read once and matched below.
        List<WidgetBean> widgetBeanList = WidgetDatabaseProvider.getDatabase(context).beanDao().getAllWidgets();

        //현재 사용중인 앱위젯 목록을 가져와야함
        ComponentName thisWidget = new ComponentName(context, SquareWidget.class);
        // The manager's list for this class is used in place of the appWidgetIds argument.
        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        for (int widgetId : allWidgetIds) {
            //각 버튼에 인텐트를 추가함
            showPlaceholder(context, appWidgetManager, widgetId);

            // Each placed id scans every row. Duplicate rows redraw it in list order, with the
            // last one staying, and an id with no row keeps the bare chooser layout.
            for (int i = 0; i < widgetBeanList.size(); i++) {
                if (widgetBeanList.get(i).getWidgetId() == widgetId) {
                    // If getDay yields null, updateWidget shows the add button.
                    TargetDayBean targetDayBean = WidgetDatabaseProvider.getDatabase(context).beanDao().getDay(widgetBeanList.get(i).getItemBeanId());
                    updateWidget(context, appWidgetManager, targetDayBean, widgetBeanList.get(i));
                }
            }
        }
    }
}
