/*
 * Draws a rectangular countdown card for each placed instance of this widget, using rows from the
 * local widget database. onUpdate lists every instance of this provider, binds an item-picker
 * click to each, then loads the day item linked to each matching row and hands both to
 * updateWidget. updateWidget either draws a placeholder asking for a choice, or fills the title,
 * day count and target-date line. It styles backgrounds with applyBackgroundStyle and text with
 * setTextsAndColors, both keyed on the row's alpha divided by ten. Each push builds a new
 * RemoteViews for the same layout, and the later push decides which click action stays.
 */
package com.gardavex.gooddays.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RemoteViews;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.bean.WidgetBean;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;
import com.gardavex.gooddays.ui.activity.ItemSelectActivity;
import com.gardavex.gooddays.ui.activity.WidgetSplashActivity;
import com.gardavex.gooddays.util.BitmapUtils;
import com.gardavex.gooddays.util.DateUtils;
import com.gardavex.gooddays.util.LogUtils;
import com.gardavex.gooddays.util.NotificationHelper;

import java.time.LocalDate;
import java.util.List;

/**
 * Every helper is static and takes the context and AppWidgetManager as arguments, so none needs a
 * provider instance, and the class has no fields to share between calls.
 */
public class RectangleWidget extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Handing every broadcast to AppWidgetProvider keeps its dispatch of update broadcasts to
        // onUpdate; no action is handled here directly.
        super.onReceive(context, intent);
    }

    /**
     * The appWidgetIds argument is not read; the ids come from getAppWidgetIds for this provider
     * class, so every placed instance is refreshed on each call, and the widget table is read once
     * up front through getAllWidgets.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // 从数据库中查询实时数据
        List<WidgetBean> widgetBeanList = WidgetDatabaseProvider.getDatabase(context).beanDao().getAllWidgets();

        // Built from the package name and this class name so that getAppWidgetIds returns only the
        // instances bound to this provider, not instances of any other provider.
        ComponentName thisAppWidget = new ComponentName(context.getPackageName(), RectangleWidget.class.getName());
        int[] appWidgetIds1 = appWidgetManager.getAppWidgetIds(thisAppWidget);
        // Each instance first gets the picker click through its own push. When a row matches,
        // updateWidget pushes again afterwards, and the click set in that later push is the one a
        // tap triggers.
        for (int appWidgetId : appWidgetIds1) {
            bindItemSelectIntent(context, appWidgetManager, appWidgetId);
            // Linear scan of all rows for each instance; three instances and five rows make
            // fifteen comparisons. If two rows carry the same widget id, both are drawn in turn
            // and the later row's push is what stays.
            for (int i = 0; i < widgetBeanList.size(); i++) {
                if (widgetBeanList.get(i).getWidgetId() == appWidgetId) {
                    // 根据当前的 id 加载 item
                    TargetDayBean widgetItem;
                    // Looks the item up by the row's item id; when no item comes back (null),
                    // updateWidget draws the placeholder instead of a countdown.
                    widgetItem = WidgetDatabaseProvider.getDatabase(context).beanDao().getDay(widgetBeanList.get(i).getItemBeanId());
                    updateWidget(context, appWidgetManager, widgetItem, widgetBeanList.get(i));
                }
            }
        }
    }


    /**
     * Pushes a RemoteViews that sets only the root click, which opens ItemSelectActivity with this
     * widget's id; it is used both for every instance in onUpdate and after the placeholder push
     * in updateWidget.
     */
    public static void bindItemSelectIntent(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // 每个微件都需要设置自己的动作
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_rectangle);
        Intent intent = new Intent(context, ItemSelectActivity.class);
        // The widget type value 2 is the same one the splash intent in updateWidget carries, so
        // both activities get the same pair of extras for a given widget.
        intent.putExtra("widgetID", appWidgetId);
        intent.putExtra("widgetType", 2);
        // NEW_TASK together with CLEAR_TASK starts the activity in a new task and clears any task
        // it would otherwise join, which a launch from the home screen needs.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // PendingIntents are matched by intent and request code, not by extras, so a per-widget
        // code keeps one widget's extras from overwriting another's; widget 5 gets code 10 here,
        // and its splash intent gets 15. FLAG_UPDATE_CURRENT refreshes the extras on an existing
        // match, and FLAG_IMMUTABLE stops the receiving side from altering the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId * 2, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The click covers the root layout, so a tap anywhere on the card opens the picker.
        remoteViews.setOnClickPendingIntent(R.id.ll_root, pendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }


    /**
     * Requires a non-null widgetBean, whose id is read for the final push in both branches; a null
     * itemBean selects the placeholder. The two if blocks test opposite conditions, so exactly one
     * of them runs.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, TargetDayBean itemBean, WidgetBean widgetBean) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_rectangle);

        // Placeholder state: the add button shows, the day count and target line are blanked, and
        // the title asks the user to choose an item.
        if (itemBean == null) {
            // 微件初始加载项
            LogUtils.logVerbose("RectangleWidget Update Null Item");
            remoteViews.setViewVisibility(R.id.iv_add_button, View.VISIBLE);
            remoteViews.setTextViewText(R.id.tv_rectangle_day, "");
            remoteViews.setTextViewText(R.id.tv_rectangle_target_day, "");
            remoteViews.setTextViewText(R.id.tv_rectangle_title, context.getString(R.string.widget_click_to_choose));

            // 加载默认背景色
            remoteViews.setImageViewBitmap(R.id.iv_rectangle_background, null);
            // These backgrounds and the text colors below are what applyBackgroundStyle and
            // setTextsAndColors pick for the default alpha step, text color mode 0 and a non-zero
            // repeat type, so an empty card looks like a full-strength styled card.
            remoteViews.setInt(R.id.tv_rectangle_title, "setBackgroundResource", R.drawable.background_rectangle_top_after_100);
            remoteViews.setInt(R.id.tv_rectangle_day, "setBackgroundColor", context.getColor(R.color.white_100));
            remoteViews.setInt(R.id.tv_rectangle_dot_line, "setBackgroundResource", R.drawable.background_rectangle_dot_line_100);
            remoteViews.setInt(R.id.tv_rectangle_target_day, "setBackgroundResource", R.drawable.background_rectangle_target_100);

            // 设置默认字色
            // 1.标题
            remoteViews.setTextColor(R.id.tv_rectangle_title, context.getColor(R.color.white_100));

            // 2.天数
            remoteViews.setTextColor(R.id.tv_rectangle_day, context.getColor(R.color.mainTextColor_100));

            // 3.目标日
            remoteViews.setTextColor(R.id.tv_rectangle_target_day, context.getColor(R.color.secondaryTextColor_100));

            // 默认黑色遮罩透明度 0
            remoteViews.setInt(R.id.iv_rectangle_black_shader, "setBackgroundResource", R.drawable.background_rectangle_cover_0);
        }

        // Item state: the add button is hidden, and today is compared with the item's date. The
        // day count for the repeat mode is computed and the backgrounds are styled first. The
        // target-date line is built, and then the texts and their colors are set over those
        // backgrounds.
        if (itemBean != null) {
            // Called on every refresh of a widget that shows an item, so it runs as often as the
            // widget is updated.
            NotificationHelper.notifyIfDueToday(context, itemBean);
            // The title is appended directly after "Update" with no separator.
            LogUtils.logVerbose("RectangleWidget Update" + itemBean.getTitle());

            remoteViews.setViewVisibility(R.id.iv_add_button, View.GONE);

            // 当前日期与目标日期比较
            int afterComparison = DateUtils.compareToToday(itemBean.toLocalDate());

            // 距离目标日的天数
            String daysBetween = String.valueOf(DateUtils.daysUntilByMode(itemBean.getRepeatType(), itemBean.toLocalDate()));

            // 先加载背景
            applyBackgroundStyle(context, remoteViews, widgetBean, R.id.tv_rectangle_title, R.id.tv_rectangle_day, R.id.tv_rectangle_target_day,
                    R.id.tv_rectangle_dot_line, afterComparison, itemBean.getRepeatType());

            // 目标日信息
            StringBuilder targetDayInf = new StringBuilder();

            // Repeat types 1, 2 and 3 show the next date from nextOccurrence, nextAnniversary and
            // nextSameWeekday. Each helper is called twice, once for the date text and once for
            // its weekday name. Any other type shows the stored date as it is. Every line reads as
            // the shared prefix, the date, a space and the weekday.
            switch (itemBean.getRepeatType()) {
                case 1:
                    targetDayInf.append(context.getString(R.string.common_target_day_is)).append(DateUtils.nextOccurrence(itemBean.toLocalDate())).append(" ")
                            .append(DateUtils.getWeekdayName(context, DateUtils.nextOccurrence(itemBean.toLocalDate())));
                    break;

                case 2:
                    targetDayInf.append(context.getString(R.string.common_target_day_is)).append(DateUtils.nextAnniversary(itemBean.toLocalDate())).append(" ").append(DateUtils.getWeekdayName(context, DateUtils.nextAnniversary(itemBean.toLocalDate())));
                    break;

                case 3:
                    targetDayInf.append(context.getString(R.string.common_target_day_is)).append(DateUtils.nextSameWeekday(itemBean.toLocalDate())).append(" ").append(DateUtils.getWeekdayName(context, DateUtils.nextSameWeekday(itemBean.toLocalDate())));
                    break;

                default:
                    // Both forms take the weekday from toLocalDate; only the shown date text
                    // differs, with lunar items using getLunarDateString.
                    if (itemBean.isGregorian()) {
                        // 公历
                        targetDayInf.append(context.getString(R.string.common_target_day_is)).append(itemBean.toDateString()).append(" ").append(DateUtils.getWeekdayName(context, itemBean.toLocalDate()));
                    } else {
                        // 农历
                        targetDayInf.append(context.getString(R.string.common_target_day_is)).append(itemBean.getLunarDateString()).append(" ").append(DateUtils.getWeekdayName(context, itemBean.toLocalDate()));
                    }
            }

            // 设置文字及字色
            setTextsAndColors(context, remoteViews, widgetBean, R.id.tv_rectangle_title, R.id.tv_rectangle_day,
                    R.id.tv_rectangle_target_day, itemBean.getTitle(), daysBetween, targetDayInf.toString());

            // 跳转activity
            Intent intent = new Intent(context, WidgetSplashActivity.class);
            // Carries the same extras as the picker intent, so the splash activity learns which
            // widget was tapped and its type.
            intent.putExtra("widgetID", widgetBean.getWidgetId());
            intent.putExtra("widgetType", 2);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Widget id times 3 keeps this request code distinct per widget, for example 12 for
            // widget 4, whose picker uses 8; the two intents also differ in target class.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, widgetBean.getWidgetId() * 3, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Set on the same root view as the picker click. Because onUpdate pushed the picker
            // first, this later push makes a tap on a card that shows an item open the splash
            // screen instead.
            remoteViews.setOnClickPendingIntent(R.id.ll_root, pendingIntent);
        }
        // Pushes under the row's widget id rather than a loop variable, so the row alone decides
        // which instance is drawn.
        appWidgetManager.updateAppWidget(widgetBean.getWidgetId(), remoteViews);
        // The placeholder's click goes on after the full update above, which would replace it;
        // the placeholder pushes the same layout, so the views set above stay.
        if (itemBean == null) {
            bindItemSelectIntent(context, appWidgetManager, widgetBean.getWidgetId());
        }
    }


    /**
     * Styles the title, the day count, the dot line and the target-date line. The caller passes
     * the day-count view as datesViewId and the target-date line as yearViewId. afterComparison
     * comes from compareToToday and is read only when repeatType is 0. There, -1, 0 and 1 choose
     * the before, today and after title drawables, and any other value leaves the title background
     * unset.
     */
    public static void applyBackgroundStyle(Context context, RemoteViews remoteViews, WidgetBean widgetBean,
                                            int titleViewId, int datesViewId, int yearViewId,
                                            int dotLineViewId, int afterComparison, int repeatType) {
        // Holds the title drawable inside each alpha case, then is reassigned to the target-line
        // drawable that the last statement applies to yearViewId.
        int backgroundDrawableId; // 背景图片id
        // A custom picture is used when an image path is set and does not contain "default";
        // otherwise the card is drawn from the alpha-stepped resource sets.
        if (widgetBean.getImageFile() != null && !widgetBean.getImageFile().contains("default")) {
            // 设置本地文件的背景
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 1 decodes the file at its full resolution.
            options.inSampleSize = 1; // 采样率为1，即不进行缩放
            Bitmap bitmap = BitmapFactory.decodeFile(widgetBean.getImageFile(), options);
            // In this branch alpha sets the image opacity to 90 minus alpha percent, so 30 gives
            // 60%. Alpha 0 skips the call and leaves the image opaque.
            if (widgetBean.getAlpha() != 0) {
                bitmap = BitmapUtils.applyAlpha(bitmap, -widgetBean.getAlpha() + 90);
            }
            remoteViews.setImageViewBitmap(R.id.iv_rectangle_background, bitmap);

            // Over a picture every overlay uses its _0 resource, and the title always takes the
            // today variant, whatever afterComparison and repeatType are.
            remoteViews.setInt(titleViewId, "setBackgroundResource", R.drawable.background_rectangle_top_today_0);
            remoteViews.setInt(datesViewId, "setBackgroundColor", context.getColor(R.color.white_0));
            remoteViews.setInt(dotLineViewId, "setBackgroundResource", R.drawable.background_rectangle_dot_line_0);
            backgroundDrawableId = R.drawable.background_rectangle_target_0;
        } else {
            // Integer division turns alpha into a step: 0 to 9 give 0, 35 gives 3, 95 gives 9 and
            // 100 gives 10. Steps 1 to 9 pick the resource set whose suffix is 100 minus ten times
            // the step, so 35 selects the _70 set. Step 0, steps of 10 and above, and negative
            // steps fall to the default _100 set.
            switch (widgetBean.getAlpha() / 10) {
                case 1:
                    backgroundDrawableId = R.drawable.background_rectangle_top_after_90;
                    // Only a repeat type of 0 varies the title with the date comparison; the
                    // variable already holds the after drawable, so the 1 case just applies it.
                    if (repeatType == 0) {
                        switch (afterComparison) {
                            case -1:
                                backgroundDrawableId = R.drawable.background_rectangle_top_before_90;
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                            case 0:
                                backgroundDrawableId = R.drawable.background_rectangle_top_today_90;
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                            case 1:
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                        }
                    } else {
                        // Any non-zero repeat type always uses the after drawable for the title.
                        remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                    }

                    // The day count sits on a plain color, and the dot line on a drawable from the
                    // same step as the title.
                    remoteViews.setInt(datesViewId, "setBackgroundColor", context.getColor(R.color.white_90));
                    remoteViews.setInt(dotLineViewId, "setBackgroundResource", R.drawable.background_rectangle_dot_line_90);
                    // Reassigned only after the title drawable has been applied, so the value left
                    // for the target line is this step's target drawable.
                    backgroundDrawableId = R.drawable.background_rectangle_target_90;
                    break;
                // Step 2 (alpha 20 to 29) follows step 1 with the _80 resources.
                case 2:
                    backgroundDrawableId = R.drawable.background_rectangle_top_after_80;
                    if (repeatType == 0) {
                        switch (afterComparison) {
                            case -1:
                                backgroundDrawableId = R.drawable.background_rectangle_top_before_80;
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                            case 0:
                                backgroundDrawableId = R.drawable.background_rectangle_top_today_80;
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                            case 1:
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                        }
                    } else {
                        remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                    }

                    remoteViews.setInt(datesViewId, "setBackgroundColor", context.getColor(R.color.white_80));
                    remoteViews.setInt(dotLineViewId, "setBackgroundResource", R.drawable.background_rectangle_dot_line_80);
                    backgroundDrawableId = R.drawable.background_rectangle_target_80;
                    break;
                // Step 3 (alpha 30 to 39) uses the _70 resources.
                case 3:
                    backgroundDrawableId = R.drawable.background_rectangle_top_after_70;
                    if (repeatType == 0) {
                        switch (afterComparison) {
                            case -1:
                                backgroundDrawableId = R.drawable.background_rectangle_top_before_70;
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                            case 0:
                                backgroundDrawableId = R.drawable.background_rectangle_top_today_70;
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                            case 1:
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                        }
                    } else {
                        remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                    }

                    remoteViews.setInt(datesViewId, "setBackgroundColor", context.getColor(R.color.white_70));
                    remoteViews.setInt(dotLineViewId, "setBackgroundResource", R.drawable.background_rectangle_dot_line_70);
                    backgroundDrawableId = R.drawable.background_rectangle_target_70;
                    break;
                // Step 4 (alpha 40 to 49) uses the _60 resources.
                case 4:
                    backgroundDrawableId = R.drawable.background_rectangle_top_after_60;
                    if (repeatType == 0) {
                        switch (afterComparison) {
                            case -1:
                                backgroundDrawableId = R.drawable.background_rectangle_top_before_60;
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                            case 0:
                                backgroundDrawableId = R.drawable.background_rectangle_top_today_60;
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                            case 1:
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                        }
                    } else {
                        remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                    }

                    remoteViews.setInt(datesViewId, "setBackgroundColor", context.getColor(R.color.white_60));
                    remoteViews.setInt(dotLineViewId, "setBackgroundResource", R.drawable.background_rectangle_dot_line_60);
                    backgroundDrawableId = R.drawable.background_rectangle_target_60;
                    break;
                // Step 5 (alpha 50 to 59) uses the _50 resources.
                case 5:
                    backgroundDrawableId = R.drawable.background_rectangle_top_after_50;
                    if (repeatType == 0) {
                        switch (afterComparison) {
                            case -1:
                                backgroundDrawableId = R.drawable.background_rectangle_top_before_50;
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                            case 0:
                                backgroundDrawableId = R.drawable.background_rectangle_top_today_50;
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                            case 1:
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                        }
                    } else {
                        remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                    }

                    remoteViews.setInt(datesViewId, "setBackgroundColor", context.getColor(R.color.white_50));
                    remoteViews.setInt(dotLineViewId, "setBackgroundResource", R.drawable.background_rectangle_dot_line_50);
                    backgroundDrawableId = R.drawable.background_rectangle_target_50;
                    break;
                // Step 6 (alpha 60 to 69) uses the _40 resources.
                case 6:
                    backgroundDrawableId = R.drawable.background_rectangle_top_after_40;
                    if (repeatType == 0) {
                        switch (afterComparison) {
                            case -1:
                                backgroundDrawableId = R.drawable.background_rectangle_top_before_40;
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                            case 0:
                                backgroundDrawableId = R.drawable.background_rectangle_top_today_40;
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                            case 1:
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                        }
                    } else {
                        remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                    }

                    remoteViews.setInt(datesViewId, "setBackgroundColor", context.getColor(R.color.white_40));
                    remoteViews.setInt(dotLineViewId, "setBackgroundResource", R.drawable.background_rectangle_dot_line_40);
                    backgroundDrawableId = R.drawable.background_rectangle_target_40;
                    break;
                // Step 7 (alpha 70 to 79) uses the _30 resources.
                case 7:
                    backgroundDrawableId = R.drawable.background_rectangle_top_after_30;
                    if (repeatType == 0) {
                        switch (afterComparison) {
                            case -1:
                                backgroundDrawableId = R.drawable.background_rectangle_top_before_30;
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                            case 0:
                                backgroundDrawableId = R.drawable.background_rectangle_top_today_30;
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                            case 1:
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                        }
                    } else {
                        remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                    }

                    remoteViews.setInt(datesViewId, "setBackgroundColor", context.getColor(R.color.white_30));
                    remoteViews.setInt(dotLineViewId, "setBackgroundResource", R.drawable.background_rectangle_dot_line_30);
                    backgroundDrawableId = R.drawable.background_rectangle_target_30;
                    break;
                // Step 8 (alpha 80 to 89) uses the _20 resources.
                case 8:
                    backgroundDrawableId = R.drawable.background_rectangle_top_after_20;
                    if (repeatType == 0) {
                        switch (afterComparison) {
                            case -1:
                                backgroundDrawableId = R.drawable.background_rectangle_top_before_20;
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                            case 0:
                                backgroundDrawableId = R.drawable.background_rectangle_top_today_20;
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                            case 1:
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                        }
                    } else {
                        remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                    }

                    remoteViews.setInt(datesViewId, "setBackgroundColor", context.getColor(R.color.white_20));
                    remoteViews.setInt(dotLineViewId, "setBackgroundResource", R.drawable.background_rectangle_dot_line_20);
                    backgroundDrawableId = R.drawable.background_rectangle_target_20;
                    break;
                // Step 9 (alpha 90 to 99) uses the _10 resources.
                case 9:
                    backgroundDrawableId = R.drawable.background_rectangle_top_after_10;
                    if (repeatType == 0) {
                        switch (afterComparison) {
                            case -1:
                                backgroundDrawableId = R.drawable.background_rectangle_top_before_10;
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                            case 0:
                                backgroundDrawableId = R.drawable.background_rectangle_top_today_10;
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                            case 1:
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                        }
                    } else {
                        remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                    }
                    remoteViews.setInt(datesViewId, "setBackgroundColor", context.getColor(R.color.white_10));
                    remoteViews.setInt(dotLineViewId, "setBackgroundResource", R.drawable.background_rectangle_dot_line_10);
                    backgroundDrawableId = R.drawable.background_rectangle_target_10;
                    break;
                // Alpha 0 to 9, 100 and above, or negative uses the _100 set, with the same title
                // logic as the numbered steps.
                default:
                    backgroundDrawableId = R.drawable.background_rectangle_top_after_100;
                    if (repeatType == 0) {
                        switch (afterComparison) {
                            case -1:
                                backgroundDrawableId = R.drawable.background_rectangle_top_before_100;
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                            case 0:
                                backgroundDrawableId = R.drawable.background_rectangle_top_today_100;
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                            case 1:
                                remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                                break;
                        }
                    } else {
                        remoteViews.setInt(titleViewId, "setBackgroundResource", backgroundDrawableId);
                    }
                    remoteViews.setInt(datesViewId, "setBackgroundColor", context.getColor(R.color.white_100));
                    remoteViews.setInt(dotLineViewId, "setBackgroundResource", R.drawable.background_rectangle_dot_line_100);
                    backgroundDrawableId = R.drawable.background_rectangle_target_100;
            }
        }
        // Applies the target drawable in both branches: the _0 target over a picture, or the
        // current step's target otherwise.
        remoteViews.setInt(yearViewId, "setBackgroundResource", backgroundDrawableId);
    }


    /**
     * Writes the three texts and colors them by widgetBean's text color mode and the same alpha
     * step as the backgrounds; the step applies whether or not a custom picture is shown. Modes 0
     * to 3 are handled, and any other value sets no text color, leaving the layout's colors.
     */
    public static void setTextsAndColors(Context context, RemoteViews remoteViews, WidgetBean widgetBean, int titleViewId, int datesViewId, int yearViewId, String itemTitle, String daysBetween, String targetDayInf) {
        remoteViews.setTextViewText(titleViewId, itemTitle);
        // Removing the minus sign shows only the size of the count, so "-12" becomes "12"; whether
        // the date is past or ahead is not visible in this text.
        remoteViews.setTextViewText(datesViewId, daysBetween.replace("-", ""));
        remoteViews.setTextViewText(yearViewId, targetDayInf);
        // Assigned in each branch that reads it, before it is used.
        int textColor;
        // The same integer division as in applyBackgroundStyle, so alpha 35 gives step 3 and the
        // _70 colors.
        int alpha = widgetBean.getAlpha() / 10;

        // Mode 1 colors all three texts from the black scale at this step.
        if (widgetBean.getTextColor() == 1) {
            switch (alpha) {
                case 1:
                    textColor = R.color.black_90;
                    break;
                case 2:
                    textColor = R.color.black_80;
                    break;
                case 3:
                    textColor = R.color.black_70;
                    break;
                case 4:
                    textColor = R.color.black_60;
                    break;
                case 5:
                    textColor = R.color.black_50;
                    break;
                case 6:
                    textColor = R.color.black_40;
                    break;
                case 7:
                    textColor = R.color.black_30;
                    break;
                case 8:
                    textColor = R.color.black_20;
                    break;
                case 9:
                    textColor = R.color.black_10;
                    break;
                default:
                    textColor = R.color.black_100;
            }
            remoteViews.setTextColor(titleViewId, context.getColor(textColor));
            remoteViews.setTextColor(datesViewId, context.getColor(textColor));
            remoteViews.setTextColor(yearViewId, context.getColor(textColor));

        }

        // Mode 2 does the same with the white scale.
        if (widgetBean.getTextColor() == 2) {
            switch (alpha) {
                case 1:
                    textColor = R.color.white_90;
                    break;
                case 2:
                    textColor = R.color.white_80;
                    break;
                case 3:
                    textColor = R.color.white_70;
                    break;
                case 4:
                    textColor = R.color.white_60;
                    break;
                case 5:
                    textColor = R.color.white_50;
                    break;
                case 6:
                    textColor = R.color.white_40;
                    break;
                case 7:
                    textColor = R.color.white_30;
                    break;
                case 8:
                    textColor = R.color.white_20;
                    break;
                case 9:
                    textColor = R.color.white_10;
                    break;
                default:
                    textColor = R.color.white_100;
            }
            remoteViews.setTextColor(titleViewId, context.getColor(textColor));
            remoteViews.setTextColor(datesViewId, context.getColor(textColor));
            remoteViews.setTextColor(yearViewId, context.getColor(textColor));
        }

        // Mode 0 uses three tones: white for the title, the main text color for the day count and
        // the secondary text color for the target line. At the default step these match the
        // placeholder's colors.
        if (widgetBean.getTextColor() == 0) {
            switch (alpha) {
                case 1:
                    remoteViews.setTextColor(titleViewId, context.getColor(R.color.white_90));
                    remoteViews.setTextColor(datesViewId, context.getColor(R.color.mainTextColor_90));
                    textColor = R.color.secondaryTextColor_90;
                    break;
                case 2:
                    remoteViews.setTextColor(titleViewId, context.getColor(R.color.white_80));
                    remoteViews.setTextColor(datesViewId, context.getColor(R.color.mainTextColor_80));
                    textColor = R.color.secondaryTextColor_80;
                    break;
                case 3:
                    remoteViews.setTextColor(titleViewId, context.getColor(R.color.white_70));
                    remoteViews.setTextColor(datesViewId, context.getColor(R.color.mainTextColor_70));
                    textColor = R.color.secondaryTextColor_70;
                    break;
                case 4:
                    remoteViews.setTextColor(titleViewId, context.getColor(R.color.white_60));
                    remoteViews.setTextColor(datesViewId, context.getColor(R.color.mainTextColor_60));
                    textColor = R.color.secondaryTextColor_60;
                    break;
                case 5:
                    remoteViews.setTextColor(titleViewId, context.getColor(R.color.white_50));
                    remoteViews.setTextColor(datesViewId, context.getColor(R.color.mainTextColor_50));
                    textColor = R.color.secondaryTextColor_50;
                    break;
                case 6:
                    remoteViews.setTextColor(titleViewId, context.getColor(R.color.white_40));
                    remoteViews.setTextColor(datesViewId, context.getColor(R.color.mainTextColor_40));
                    textColor = R.color.secondaryTextColor_40;
                    break;
                case 7:
                    remoteViews.setTextColor(titleViewId, context.getColor(R.color.white_30));
                    remoteViews.setTextColor(datesViewId, context.getColor(R.color.mainTextColor_30));
                    textColor = R.color.secondaryTextColor_30;
                    break;
                case 8:
                    remoteViews.setTextColor(titleViewId, context.getColor(R.color.white_20));
                    remoteViews.setTextColor(datesViewId, context.getColor(R.color.mainTextColor_20));
                    textColor = R.color.secondaryTextColor_20;
                    break;
                case 9:
                    remoteViews.setTextColor(titleViewId, context.getColor(R.color.white_10));
                    remoteViews.setTextColor(datesViewId, context.getColor(R.color.mainTextColor_10));
                    textColor = R.color.secondaryTextColor_10;
                    break;
                default:
                    remoteViews.setTextColor(titleViewId, context.getColor(R.color.white_100));
                    remoteViews.setTextColor(datesViewId, context.getColor(R.color.mainTextColor_100));
                    textColor = R.color.secondaryTextColor_100;
            }
            // Only the target line's color is carried out of the switch; the other two views were
            // colored inside each case.
            remoteViews.setTextColor(yearViewId, context.getColor(textColor));
        }

        // Mode 3 ignores the alpha step and uses the _0 colors for all three texts.
        if (widgetBean.getTextColor() == 3) {
            remoteViews.setTextColor(titleViewId, context.getColor(R.color.white_0));
            remoteViews.setTextColor(datesViewId, context.getColor(R.color.mainTextColor_0));
            remoteViews.setTextColor(yearViewId, context.getColor(R.color.secondaryTextColor_0));
        }
    }

}
