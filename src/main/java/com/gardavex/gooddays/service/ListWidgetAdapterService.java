/*
 * Backs a home-screen list widget that shows every saved day with its title and day count. The
 * host gets a WidgetFactory from onGetViewFactory, then calls onDataSetChanged to load all days
 * from the widget database into an in-memory list. getCount and getViewAt read only that list, so
 * onDataSetChanged must have run before either is used. Each row shows the title and the day count
 * without its sign. For repeat type 0 the row is coloured by which side of today the date falls
 * on; every other repeat type uses the "after" colours.
 */
package com.gardavex.gooddays.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;
import com.gardavex.gooddays.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;

public class ListWidgetAdapterService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        logDebug("onGetViewFactory, intent=" + intent);
        // A new factory is built for each request and given the application context, which lives
        // longer than the service.
        return new WidgetFactory(getApplicationContext(), intent);
    }

    /**
     * Every debug message from the service and the factory goes out under one log tag.
     */
    private static void logDebug(String message) {
        Log.d("MyWidgetService", message);
    }

    public static class WidgetFactory implements RemoteViewsFactory {
        private final Context context;

        /**
         * Null until the first onDataSetChanged, then replaced as a whole on each refresh rather
         * than changed in place.
         */
        private ArrayList<TargetDayBean> memorials;

        public WidgetFactory(Context context, Intent intent) {
            logDebug("MyWidgetFactory");
            this.context = context;
        }

        @Override
        public void onCreate() {
            logDebug("onCreate");
        }

        @Override
        public void onDestroy() {
            logDebug("onDestroy");
        }

        @Override
        public int getCount() {
            logDebug("getCount");
            // Reports the size of the snapshot loaded by the last onDataSetChanged, not the live
            // database.
            return memorials.size();
        }

        @Override
        public long getItemId(int position) {
            logDebug("getItemId");
            // Ids equal positions, which change when days are added or reordered, so hasStableIds
            // returns false.
            return position;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Placeholder row the host shows while getViewAt is still pending; it uses the same
            // layout as real rows so the row height does not jump.
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.item_list_widget);
            rv.setTextViewText(R.id.tv_list_item_title, "Loading...");
            return rv;
        }

        @Override
        public RemoteViews getViewAt(int position) {
            logDebug("getViewAt, position=" + position);
            // Positions outside the current snapshot give no row, for example a stale position 7
            // after a refresh that left only 5 days.
            if (position < 0 || position >= getCount()) {
                return null;
            }

            // Only the last row shows the v_padding spacer: with 5 days, position 4 gets VISIBLE
            // and positions 0 to 3 get GONE.
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.item_list_widget);

            // 调整最后一个bottom padding
            rv.setViewVisibility(R.id.v_padding, position == memorials.size() - 1 ? View.VISIBLE : View.GONE);

            if (memorials.get(position) != null) {
                // Only -1 and 1 select the "before" and "after" styles below; any other result
                // falls through to the "today" style.
                int i = DateUtils.compareToToday(memorials.get(position).toLocalDate());
                // The count depends on the repeat mode, and its minus sign is removed before
                // display.
                String dayCount = String.valueOf(DateUtils.daysUntilByMode(memorials.get(position).getRepeatType(), memorials.get(position).toLocalDate()));

                // Only one-off days, repeat type 0, are coloured by their side of today; repeating
                // days always take the "after" colours.
                if (memorials.get(position).getRepeatType() == 0) {
                    // 外观数据设置
                    if (i == -1) {
                        rv.setInt(R.id.tv_list_item_day_count, "setBackgroundResource", R.color.beforeColor);
                        rv.setInt(R.id.tv_list_item_day_count_unit, "setBackgroundResource", R.drawable.item_before_dark_background);
                    } else if (i == 1) {
                        rv.setInt(R.id.tv_list_item_day_count, "setBackgroundResource", R.color.afterColor);
                        rv.setInt(R.id.tv_list_item_day_count_unit, "setBackgroundResource", R.drawable.item_after_dark_background);
                    } else {
                        rv.setInt(R.id.tv_list_item_day_count, "setBackgroundResource", R.color.todayColor);
                        rv.setInt(R.id.tv_list_item_day_count_unit, "setBackgroundResource", R.drawable.item_today_dark_background);
                    }
                } else {
                    rv.setInt(R.id.tv_list_item_day_count, "setBackgroundResource", R.color.afterColor);
                    rv.setInt(R.id.tv_list_item_day_count_unit, "setBackgroundResource", R.drawable.item_after_dark_background);
                }

                // The title background is the same for every row, whatever the date.
                rv.setInt(R.id.tv_list_item_title, "setBackgroundResource", R.drawable.list_widget_item_title_light_background);
                rv.setTextViewText(R.id.tv_list_item_day_count_unit, context.getString(R.string.common_day_symbol));

                // 文本内容设置
                rv.setTextViewText(R.id.tv_list_item_title, memorials.get(position).getTitle());
                // Dropping "-" turns "-12" into "12", so on screen past and future dates differ
                // only by the background colours set above.
                rv.setTextViewText(R.id.tv_list_item_day_count, dayCount.replace("-", ""));

                Log.d("ListWidget:", memorials.get(position).getTitle());
            }
            return rv;
        }

        @Override
        public int getViewTypeCount() {
            logDebug("getViewTypeCount");
            // One view type is enough because every row, and the loading view, inflates
            // item_list_widget.
            return 1;
        }

        @Override
        public boolean hasStableIds() {
            logDebug("hasStableIds");
            return false;
        }

        // Called when notifyDataSetChanged() is triggered on the remote adapter. This allows a RemoteViewsFactory to respond to data changes by updating any internal references.
        // Note: expensive tasks can be safely performed synchronously within this method. In the interim, the old data will be displayed within the widget.
        @Override
        public void onDataSetChanged() {
            // Reloads the whole table on each refresh; the rows the host shows come from this
            // snapshot until the next call.
            memorials = (ArrayList<TargetDayBean>) WidgetDatabaseProvider.getDatabase(context).beanDao().getAllDays();

            Collections.sort(memorials);  //排序 - 默认从小到大排序
            Collections.reverse(memorials);   //反序 -从大到小

            logDebug("onDataSetChanged");
        }
    }
}
