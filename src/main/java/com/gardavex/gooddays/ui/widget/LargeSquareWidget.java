/*
 * Renders a home-screen widget that shows one chosen day record: its title, a day count and a date
 * line, drawn over either a user image or a stepped set of translucent panel backgrounds. On each
 * update the provider asks the widget manager for every instance of itself and first pushes an
 * empty placeholder whose tap opens an item picker. Then, for each stored widget record carrying
 * that instance's id, it loads the linked day and calls updateWidget. updateWidget builds a fresh
 * RemoteViews, fills it through applyBackground and applyTexts, points taps at
 * WidgetSplashActivity and pushes it to the manager. Styling hinges on two stored numbers, an
 * alpha value bucketed by tens and a text-colour mode, which together pick colour and drawable
 * resources by suffix.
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
import com.gardavex.gooddays.util.BitmapUtils;
import com.gardavex.gooddays.util.DateUtils;
import com.gardavex.gooddays.util.LogUtils;
import com.gardavex.gooddays.util.NotificationHelper;
import com.gardavex.gooddays.ui.activity.ItemSelectActivity;
import com.gardavex.gooddays.ui.activity.WidgetSplashActivity;

import java.util.List;

/**
 * Holds no fields, and every call rebuilds its views from database records, so nothing carries
 * over in the provider between updates; apart from the two overrides, all methods are static and
 * can be called from elsewhere.
 */
public class LargeSquareWidget extends AppWidgetProvider {

    /**
     * Pushes a bare layout whose only set property is a tap handler on the root view, launching
     * ItemSelectActivity for this instance. onUpdate calls it for every instance before any real
     * content is known, so an instance with no stored record still responds to taps.
     */
    public static void showEmptyWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // A new RemoteViews each call, so no property set on an earlier object is carried into
        // this one.
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_large_square);

        // ItemSelectActivity receives the instance id under "widgetID" and the fixed value 4 under
        // "widgetType"; the edit intent in updateWidget uses the same keys and the same value.
        Intent intent_add = new Intent(context, ItemSelectActivity.class);
        intent_add.putExtra("widgetID", appWidgetId);
        intent_add.putExtra("widgetType", 4);
        // Adding the two flags equals OR-ing them because each is a distinct single bit; a new
        // task is needed because a widget tap starts the activity from outside any activity, and
        // the clear flag empties that task first.
        intent_add.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The request code gives each instance its own PendingIntent: PendingIntents that differ
        // only in extras count as the same, so with one shared code FLAG_UPDATE_CURRENT would
        // rewrite every instance's widgetID to the last one written. For widget 7 the code is 14.
        // Recent Android releases require the mutability flag to be stated, hence FLAG_IMMUTABLE.
        PendingIntent pendingIntent_add = PendingIntent.getActivity(context, appWidgetId * 2, intent_add, PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_IMMUTABLE);
        // updateWidget puts its edit handler on this same ll_root view, so whichever push came
        // last decides where a tap goes.
        rv.setOnClickPendingIntent(R.id.ll_root, pendingIntent_add);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, rv);
    }

    /**
     * Adds nothing of its own; the base class decodes the widget broadcasts and dispatches them to
     * onUpdate and the other callbacks, so dropping the super call would stop every update.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    /**
     * Ignores the appWidgetIds it is handed and redraws every instance of this provider, so an
     * update aimed at one instance redraws all of them. An instance stays as the placeholder
     * unless a stored record matches its id, and records whose id matches no live instance are
     * skipped.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Loaded once per update and scanned again for each instance, so the work grows with
        // instances times records; this call and the getDay call below run on the thread that
        // delivered the broadcast.
        List<WidgetBean> widgetInfos = WidgetDatabaseProvider.getDatabase(context).beanDao().getAllWidgets();
        // Asking the manager for every id of this component, rather than trusting the argument,
        // also picks up instances that this broadcast did not list.
        int[] appWidgetIds2 = appWidgetManager.getAppWidgetIds(new ComponentName(context, com.gardavex.gooddays.ui.widget.LargeSquareWidget.class));
        for (int i = 0; i < appWidgetIds2.length; i++) {
            int appWidgetId = appWidgetIds2[i];
            // Placeholder first; if a record matches below, updateWidget pushes a full update of
            // its own for the same id.
            showEmptyWidget(context, appWidgetManager, appWidgetId);
            for (int j = 0; j < widgetInfos.size(); j++) {
                // Every matching record is applied in list order, so if two records share an
                // instance id, the one drawn last is what shows.
                if (widgetInfos.get(j).getWidgetId() == appWidgetId) {
                    // If getDay yields null here, updateWidget takes its empty branch for this
                    // instance instead of drawing a day.
                    TargetDayBean targetDayBean = WidgetDatabaseProvider.getDatabase(context).beanDao().getDay(widgetInfos.get(j).getItemBeanId());
                    updateWidget(context, appWidgetManager, targetDayBean, widgetInfos.get(j));
                }
            }
        }
    }

    /**
     * Draws one instance from a stored widget record and its day. widgetBean must be non-null in
     * both branches, because the id used for the final push comes from it, while a null
     * targetDayBean selects the empty state. The two ifs test opposite conditions, so exactly one
     * of them runs.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, TargetDayBean targetDayBean, WidgetBean widgetBean) {

        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_large_square);

        if (targetDayBean == null) {
            LogUtils.logVerbose("LargeSquareWidget Update Null Item");

            // Shows the add button and its container, which the filled branch hides with INVISIBLE
            // and GONE.
            rv.setViewVisibility(R.id.iv_add_button, View.VISIBLE);
            rv.setViewVisibility(R.id.rl_add, View.VISIBLE);
            // Both texts are cleared and the title set to a prompt string, so no title, count or
            // date from an earlier day stays visible.
            rv.setTextViewText(R.id.tv_large_square_day, "");
            rv.setTextViewText(R.id.tv_large_square_target_day, "");
            rv.setTextViewText(R.id.tv_large_square_title, context.getString(R.string.widget_click_to_choose));
            // A null bitmap removes any user image from the background view.
            rv.setImageViewBitmap(R.id.iv_large_square_background, null);
            // These are the same full-strength resources the filled branch picks for a future
            // non-repeating day at alpha 0 to 9, and the text colours below match mode 0 at that
            // level, so the empty card looks like an unstyled one.
            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_after_100));
            rv.setInt(R.id.tv_large_square_day, "setBackgroundColor", context.getColor(R.color.white_100));
            rv.setInt(R.id.tv_large_square_target_day, "setBackgroundResource", (R.drawable.background_large_square_bottom_100));

            rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.white_100));
            rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.mainTextColor_100));
            rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.secondaryTextColor_100));

            // Only this branch sets the cover view; the filled branch never touches it.
            rv.setInt(R.id.iv_large_square_black_shader, "setBackgroundResource", (R.drawable.background_large_square_cover_0));
        }

        if (targetDayBean != null) {
            LogUtils.logVerbose("LargeSquareWidget Update" + targetDayBean.getTitle());

            // Called on every redraw of a filled instance, so how often it runs depends on how
            // often updates arrive; whether anything is posted is decided inside
            // NotificationHelper.
            NotificationHelper.notifyIfDueToday(context, targetDayBean);

            // INVISIBLE keeps the button's space in the layout, while GONE removes rl_add from it
            // entirely.
            rv.setViewVisibility(R.id.iv_add_button, View.INVISIBLE);
            rv.setViewVisibility(R.id.rl_add, View.GONE);

            // The two helpers set disjoint properties, backgrounds and the image here and text
            // content and text colours next, so swapping them would not change the result.
            applyBackground(context, rv, widgetBean, targetDayBean);
            applyTexts(context, rv, widgetBean, targetDayBean);

            // edit selected item
            Intent intent_edit = new Intent(context, WidgetSplashActivity.class);
            // Same keys and type value as the placeholder, but the id is read from the stored
            // record and the target is WidgetSplashActivity.
            intent_edit.putExtra("widgetID", widgetBean.getWidgetId());
            intent_edit.putExtra("widgetType", 4);
            intent_edit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Multiplying by 3 rather than 2 gives this intent a separate request code; where
            // numbers coincide, such as widget 3 here and widget 2 in showEmptyWidget both giving
            // 6, the different target activities still keep the two PendingIntents apart.
            PendingIntent pendingIntent_edit = PendingIntent.getActivity(context, widgetBean.getWidgetId() * 3, intent_edit, PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_IMMUTABLE);
            rv.setOnClickPendingIntent(R.id.ll_root, pendingIntent_edit);
        }

        // Pushed in both branches under the record's id; in the filled branch this is the only
        // push and carries the content and the edit tap handler together.
        appWidgetManager.updateAppWidget(widgetBean.getWidgetId(), rv);
        // The placeholder's click goes on after the full update above, which would replace it;
        // the placeholder pushes the same layout, so the views set above stay.
        if (targetDayBean == null) {
            showEmptyWidget(context, appWidgetManager, widgetBean.getWidgetId());
        }
    }

    /**
     * Sets the backgrounds of the title, count and date views and, for a user image, the image
     * view. A usable image path wins outright; otherwise the alpha bucket and the day's position
     * relative to today pick a resource set. The date panel's resource is collected in bgResId and
     * applied once at the end.
     */
    public static void applyBackground(Context context, RemoteViews rv, WidgetBean widgetBean, TargetDayBean targetDayBean) {
        int bgResId; // 目标日期部分背景
        // 设置背景
        if (widgetBean.getImageFile() != null && !(widgetBean.getImageFile().contains("default"))) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 1 decodes every pixel with no downscaling.
            options.inSampleSize = 1;
            // decodeFile returns null when the path cannot be read or decoded, and that value is
            // used unchanged below.
            Bitmap bitmap = BitmapFactory.decodeFile(widgetBean.getImageFile(), options);
            // Alpha 0 leaves the decoded image untouched; any other value is passed to applyAlpha
            // as 90 minus alpha, so alpha 30 passes 60 and alpha 90 passes 0.
            if (widgetBean.getAlpha() != 0) {
                bitmap = BitmapUtils.applyAlpha(bitmap, (-widgetBean.getAlpha() + 90));
            }
            rv.setImageViewBitmap(R.id.iv_large_square_background, bitmap);
            // With a user image the title and count views take their _0 variants and the date
            // panel the rectangle variant, whatever the day's date or the stored alpha.
            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_today_0));
            rv.setInt(R.id.tv_large_square_day, "setBackgroundColor", context.getColor(R.color.white_0));
            // Stored rather than applied here so the single call after the if sets the date panel
            // for both branches.
            bgResId = R.drawable.background_rectangle_target_0;
        } else {
            // Integer division buckets alpha by tens, and bucket n from 1 to 9 picks resources
            // ending in 100 minus 10n: alpha 35 gives 3 and the _70 set. Anything outside 10 to
            // 99, including every negative value and 100, lands in the default case and its _100
            // set.
            int alphaLevel = widgetBean.getAlpha() / 10;
            // -1: before today, 1: after today, otherwise today
            int dateCompare = DateUtils.compareToToday(targetDayBean.toLocalDate());
            // All ten arms share one shape: the title by date for non-repeating days, a white
            // colour for the count view and a bottom drawable for the date panel, each with the
            // bucket's suffix. A new level needs its own arm plus resources in four drawable
            // families and a white colour.
            switch (alphaLevel) {
                case 1:
                    // Any non-zero repeat type takes the after variant, so a repeating day never
                    // shows the before or today title background, even on its date.
                    if (targetDayBean.getRepeatType() == 0) {
                        if (dateCompare == -1) {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_before_90));
                        } else if (dateCompare == 1) {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_after_90));
                        } else {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_today_90));
                        }
                    } else {
                        rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_after_90));
                    }
                    rv.setInt(R.id.tv_large_square_day, "setBackgroundColor", context.getColor(R.color.white_90));
                    bgResId = R.drawable.background_large_square_bottom_90;
                    break;
                case 2:
                    if (targetDayBean.getRepeatType() == 0) {
                        if (dateCompare == -1) {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_before_80));
                        } else if (dateCompare == 1) {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_after_80));
                        } else {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_today_80));
                        }
                    } else {
                        rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_after_80));
                    }
                    rv.setInt(R.id.tv_large_square_day, "setBackgroundColor", context.getColor(R.color.white_80));
                    bgResId = R.drawable.background_large_square_bottom_80;
                    break;
                case 3:
                    if (targetDayBean.getRepeatType() == 0) {
                        if (dateCompare == -1) {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_before_70));
                        } else if (dateCompare == 1) {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_after_70));
                        } else {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_today_70));
                        }
                    } else {
                        rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_after_70));
                    }
                    rv.setInt(R.id.tv_large_square_day, "setBackgroundColor", context.getColor(R.color.white_70));
                    bgResId = R.drawable.background_large_square_bottom_70;
                    break;
                case 4:
                    if (targetDayBean.getRepeatType() == 0) {
                        if (dateCompare == -1) {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_before_60));
                        } else if (dateCompare == 1) {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_after_60));
                        } else {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_today_60));
                        }
                    } else {
                        rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_after_60));
                    }
                    rv.setInt(R.id.tv_large_square_day, "setBackgroundColor", context.getColor(R.color.white_60));
                    bgResId = R.drawable.background_large_square_bottom_60;
                    break;
                case 5:
                    if (targetDayBean.getRepeatType() == 0) {
                        if (dateCompare == -1) {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_before_50));
                        } else if (dateCompare == 1) {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_after_50));
                        } else {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_today_50));
                        }
                    } else {
                        rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_after_50));
                    }
                    rv.setInt(R.id.tv_large_square_day, "setBackgroundColor", context.getColor(R.color.white_50));
                    bgResId = R.drawable.background_large_square_bottom_50;
                    break;
                case 6:
                    if (targetDayBean.getRepeatType() == 0) {
                        if (dateCompare == -1) {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_before_40));
                        } else if (dateCompare == 1) {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_after_40));
                        } else {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_today_40));
                        }
                    } else {
                        rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_after_40));
                    }
                    rv.setInt(R.id.tv_large_square_day, "setBackgroundColor", context.getColor(R.color.white_40));
                    bgResId = R.drawable.background_large_square_bottom_40;
                    break;
                case 7:
                    if (targetDayBean.getRepeatType() == 0) {
                        if (dateCompare == -1) {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_before_30));
                        } else if (dateCompare == 1) {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_after_30));
                        } else {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_today_30));
                        }
                    } else {
                        rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_after_30));
                    }
                    rv.setInt(R.id.tv_large_square_day, "setBackgroundColor", context.getColor(R.color.white_30));
                    bgResId = R.drawable.background_large_square_bottom_30;
                    break;
                case 8:
                    if (targetDayBean.getRepeatType() == 0) {
                        if (dateCompare == -1) {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_before_20));
                        } else if (dateCompare == 1) {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_after_20));
                        } else {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_today_20));
                        }
                    } else {
                        rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_after_20));
                    }
                    rv.setInt(R.id.tv_large_square_day, "setBackgroundColor", context.getColor(R.color.white_20));
                    bgResId = R.drawable.background_large_square_bottom_20;
                    break;
                case 9:
                    if (targetDayBean.getRepeatType() == 0) {
                        if (dateCompare == -1) {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_before_10));
                        } else if (dateCompare == 1) {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_after_10));
                        } else {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_today_10));
                        }
                    } else {
                        rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_after_10));
                    }
                    rv.setInt(R.id.tv_large_square_day, "setBackgroundColor", context.getColor(R.color.white_10));
                    bgResId = R.drawable.background_large_square_bottom_10;
                    break;
                // Example: a non-repeating day dated today at alpha 5 gets top_today_100,
                // white_100 and bottom_100.
                default:
                    if (targetDayBean.getRepeatType() == 0) {
                        if (dateCompare == -1) {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_before_100));
                        } else if (dateCompare == 1) {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_after_100));
                        } else {
                            rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_today_100));
                        }
                    } else {
                        rv.setInt(R.id.tv_large_square_title, "setBackgroundResource", (R.drawable.background_large_square_top_after_100));
                    }
                    rv.setInt(R.id.tv_large_square_day, "setBackgroundColor", context.getColor(R.color.white_100));
                    bgResId = R.drawable.background_large_square_bottom_100;
                    break;
            }
        }
        // bgResId is assigned on the image path and in every switch arm, which Java's
        // definite-assignment check requires before this read, so any new arm must assign it too.
        rv.setInt(R.id.tv_large_square_target_day, "setBackgroundResource", bgResId);
    }

    /**
     * Fills the three text views and sets their colours. The count and date line follow the day's
     * repeat type, while the colours follow the text-colour mode and the same tens bucket of alpha
     * that applyBackground uses, even when a user image made applyBackground ignore that bucket.
     */
    public static void applyTexts(Context context, RemoteViews rv, WidgetBean widgetBean, TargetDayBean targetDayBean) {
        // 设置标题、日期、距离天数文字颜色
        String dayFromText = String.valueOf(DateUtils.daysUntilByMode(targetDayBean.getRepeatType(), targetDayBean.toLocalDate()));
        StringBuilder dateText = new StringBuilder();

        // Types 1 to 3 each show a computed next date followed by its weekday name; any other
        // type, 0 included, shows the stored date as a Gregorian or lunar string by the day's own
        // flag.
        switch (targetDayBean.getRepeatType()) {
            case 1:
                // The next date is computed twice, once for the text and once for its weekday
                // name, both from the same stored date.
                dateText.append(DateUtils.nextOccurrence(targetDayBean.toLocalDate())).append(" ").append(DateUtils.getWeekdayName(context, DateUtils.nextOccurrence(targetDayBean.toLocalDate())));
                break;
            case 2:
                dateText.append(DateUtils.nextAnniversary(targetDayBean.toLocalDate())).append(" ").append(DateUtils.getWeekdayName(context, DateUtils.nextAnniversary(targetDayBean.toLocalDate())));
                break;
            case 3:
                dateText.append(DateUtils.nextSameWeekday(targetDayBean.toLocalDate())).append(" ").append(DateUtils.getWeekdayName(context, DateUtils.nextSameWeekday(targetDayBean.toLocalDate())));
                break;
            default:
                // The weekday always comes from toLocalDate, even when the lunar string is the one
                // shown.
                dateText.append(targetDayBean.isGregorian() ? targetDayBean.toDateString() : targetDayBean.getLunarDateString()).append(" ").append(DateUtils.getWeekdayName(context, targetDayBean.toLocalDate()));
                break;
        }
        rv.setTextViewText(R.id.tv_large_square_title, targetDayBean.getTitle());
        // Removing every minus sign turns a negative count into its size, so a day 12 days past
        // and one 12 days ahead both show 12; for non-repeating days only the title background
        // from applyBackground tells them apart.
        rv.setTextViewText(R.id.tv_large_square_day, dayFromText.replace("-", ""));
        // StringBuilder is a CharSequence, so it goes to setTextViewText without a toString call.
        rv.setTextViewText(R.id.tv_large_square_target_day, dateText);

        // Modes 1 and 2 give all three views one colour, black or white, at the bucket's strength;
        // mode 1 at alpha 25 falls in bucket 2 and gives black_80 throughout.
        if (widgetBean.getTextColor() == 1) {
            switch (widgetBean.getAlpha() / 10) {
                case 1:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.black_90));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.black_90));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.black_90));
                    break;
                case 2:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.black_80));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.black_80));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.black_80));
                    break;
                case 3:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.black_70));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.black_70));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.black_70));
                    break;
                case 4:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.black_60));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.black_60));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.black_60));
                    break;
                case 5:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.black_50));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.black_50));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.black_50));
                    break;
                case 6:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.black_40));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.black_40));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.black_40));
                    break;
                case 7:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.black_30));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.black_30));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.black_30));
                    break;
                case 8:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.black_20));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.black_20));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.black_20));
                    break;
                case 9:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.black_10));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.black_10));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.black_10));
                    break;
                default:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.black_100));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.black_100));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.black_100));
                    break;

            }
        }
        // Same bucket-to-suffix map as mode 1, using white resources; each of these ifs tests the
        // same stored value, so at most one colour block applies.
        if (widgetBean.getTextColor() == 2) {
            switch (widgetBean.getAlpha() / 10) {
                case 1:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.white_90));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.white_90));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.white_90));
                    break;
                case 2:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.white_80));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.white_80));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.white_80));
                    break;
                case 3:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.white_70));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.white_70));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.white_70));
                    break;
                case 4:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.white_60));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.white_60));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.white_60));
                    break;
                case 5:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.white_50));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.white_50));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.white_50));
                    break;
                case 6:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.white_40));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.white_40));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.white_40));
                    break;
                case 7:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.white_30));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.white_30));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.white_30));
                    break;
                case 8:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.white_20));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.white_20));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.white_20));
                    break;
                case 9:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.white_10));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.white_10));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.white_10));
                    break;
                default:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.white_100));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.white_100));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.white_100));
                    break;
            }
        }
        // Mode 0 mixes colours, a white title over main and secondary text colours for the count
        // and date, each at the bucket's suffix.
        if (widgetBean.getTextColor() == 0) {
            switch (widgetBean.getAlpha() / 10) {
                case 1:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.white_90));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.mainTextColor_90));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.secondaryTextColor_90));
                    break;
                case 2:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.white_80));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.mainTextColor_80));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.secondaryTextColor_80));
                    break;
                case 3:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.white_70));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.mainTextColor_70));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.secondaryTextColor_70));
                    break;
                case 4:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.white_60));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.mainTextColor_60));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.secondaryTextColor_60));
                    break;
                case 5:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.white_50));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.mainTextColor_50));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.secondaryTextColor_50));
                    break;
                case 6:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.white_40));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.mainTextColor_40));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.secondaryTextColor_40));
                    break;
                case 7:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.white_30));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.mainTextColor_30));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.secondaryTextColor_30));
                    break;
                case 8:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.white_20));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.mainTextColor_20));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.secondaryTextColor_20));
                    break;
                case 9:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.white_10));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.mainTextColor_10));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.secondaryTextColor_10));
                    break;
                default:
                    rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.white_100));
                    rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.mainTextColor_100));
                    rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.secondaryTextColor_100));
                    break;

            }
        }

        // Mode 3 ignores alpha and always uses the _0 variants of mode 0's colours. A mode outside
        // 0 to 3 matches none of the four blocks, so this RemoteViews carries no text colour at
        // all.
        if (widgetBean.getTextColor() == 3) {
            rv.setTextColor(R.id.tv_large_square_title, context.getColor(R.color.white_0));
            rv.setTextColor(R.id.tv_large_square_day, context.getColor(R.color.mainTextColor_0));
            rv.setTextColor(R.id.tv_large_square_target_day, context.getColor(R.color.secondaryTextColor_0));
        }
    }
}
