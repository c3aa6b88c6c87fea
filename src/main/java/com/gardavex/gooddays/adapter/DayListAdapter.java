/*
 * Binds a list of target days into RecyclerView rows, each showing a title, a date or repeat
 * description, and a day count colored by whether the date is past, today or ahead. setItems sorts
 * and stores the list and triggers a full rebind, onCreateViewHolder inflates rows whose views
 * ItemViewHolder finds once, and onBindViewHolder fills them. A tap opens ItemSettingActivity for
 * the row's item, and a long press starts a drag through the ItemTouchHelper passed to
 * setItemTouchHelper, which must be set before any long press.
 */
package com.gardavex.gooddays.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.ui.activity.ItemSettingActivity;
import com.gardavex.gooddays.util.DateUtils;

import java.time.format.TextStyle;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class DayListAdapter extends RecyclerView.Adapter<DayListAdapter.ItemViewHolder> {

    /**
     * Used for string, color and drawable lookups and to start ItemSettingActivity when a row is
     * tapped.
     */
    private final Context context;
    /**
     * Null until setItems is called; getItemCount reports 0 meanwhile, so onBindViewHolder never
     * runs against a null list. This is the caller's own list, not a copy.
     */
    private List<TargetDayBean> dayItems;
    /**
     * Must be set before the first long press, because the long-click listener calls startDrag on
     * it directly.
     */
    private ItemTouchHelper itemTouchHelper;

    public DayListAdapter(final Context context) {
        this.context = context;
    }

    // 外部把ItemTouchHelper传入Adapter
    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    public void onBindViewHolder(DayListAdapter.ItemViewHolder holder, int position) {
        // Every view is reset to VISIBLE because holders are recycled, so a reused row starts from
        // a known visible state before its content is set.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.titleView.setVisibility(View.VISIBLE);
        holder.dayCountView.setVisibility(View.VISIBLE);
        holder.timeView.setVisibility(View.VISIBLE);
        holder.dayContainer.setVisibility(View.VISIBLE);
        holder.itemRoot.setVisibility(View.VISIBLE);

        // The item is read through holder.getLayoutPosition() rather than position so that the current index is
        // used even after drag reordering.
        String daysText = String.valueOf(DateUtils.daysUntilByMode(dayItems.get(holder.getLayoutPosition()).getRepeatType(), dayItems.get(holder.getLayoutPosition()).toLocalDate()));
        // compareToToday is read as -1 for a past date and 1 for a future one, and any other value
        // is styled as today below; the day count from daysUntilByMode is shown unchanged.
        int relationToToday = DateUtils.compareToToday(dayItems.get(holder.getLayoutPosition()).toLocalDate());

        switch (dayItems.get(holder.getLayoutPosition()).getRepeatType()) {
            // Any repeat type other than 1, 2 or 3 lands here, because default shares the body of
            // case 0 and is treated as non-repeating.
            default:
            case 0: // 不重复
                // The language flag is a string resource, so its value follows the active locale's
                // resources. ZH and EN choose the date format, and any other value clears the time
                // text. Gregorian dates are formatted from the bean, while other dates show the
                // bean's stored date text as is.
                if (context.getString(R.string.current_language_flag).equals("ZH")) {
                    if (dayItems.get(holder.getLayoutPosition()).isGregorian()) {
                        holder.timeView.setText(dayItems.get(holder.getLayoutPosition()).formatDate(context));
                    } else {
                        holder.timeView.setText(dayItems.get(holder.getLayoutPosition()).getDateText());
                    }
                } else if (context.getString(R.string.current_language_flag).equals("EN")) {
                    if (dayItems.get(holder.getLayoutPosition()).isGregorian()) {
                        holder.timeView.setText(dayItems.get(holder.getLayoutPosition()).formatEnglishDate(context));
                    } else {
                        holder.timeView.setText(dayItems.get(holder.getLayoutPosition()).getDateText());
                    }
                } else {
                    holder.timeView.setText(null);
                }
                // Only non-repeating items change style by date: -1 gets the before styling, 1
                // gets the after styling, and every other value gets the today styling.
                if (relationToToday == -1) {
                    holder.itemRoot.setBackgroundResource(R.drawable.background_list_item_before);
                    holder.dayCountView.setText(daysText);
                    holder.dayCountView.setBackgroundColor(ContextCompat.getColor(context, R.color.beforeColor));
                    holder.dayCountUnitView.setBackground(ContextCompat.getDrawable(context, R.drawable.item_before_dark_background));
                } else if (relationToToday == 1) {
                    holder.itemRoot.setBackgroundResource(R.drawable.background_list_item_after);
                    holder.dayCountView.setText(daysText);
                    holder.dayCountView.setBackgroundColor(ContextCompat.getColor(context, R.color.afterColor));
                    holder.dayCountUnitView.setBackground(ContextCompat.getDrawable(context, R.drawable.item_after_dark_background));
                } else {
                    holder.itemRoot.setBackgroundResource(R.drawable.background_list_item_today);
                    holder.dayCountView.setText(daysText);
                    holder.dayCountView.setBackgroundColor(ContextCompat.getColor(context, R.color.todayColor));
                    holder.dayCountUnitView.setBackground(ContextCompat.getDrawable(context, R.drawable.item_today_dark_background));
                }
                break;
            case 3: // 每周
                // requireNonNull throws if no weekday name comes back; the name is lowercased
                // before it is placed in the weekly format string.
                holder.timeView.setText(context.getString(R.string.main_weekly_format, Objects.requireNonNull(DateUtils.getWeekdayName(context, dayItems.get(holder.getLayoutPosition()).toLocalDate())).toLowerCase()));
                holder.dayCountView.setText(daysText);
                // Weekly, monthly and yearly items always get the after styling, whatever
                // relationToToday holds.
                holder.itemRoot.setBackgroundResource(R.drawable.background_list_item_after);
                holder.dayCountView.setBackgroundColor(ContextCompat.getColor(context, R.color.afterColor));
                holder.dayCountUnitView.setBackground(ContextCompat.getDrawable(context, R.drawable.item_after_dark_background));
                break;
            case 1: // 每月
                holder.timeView.setText(context.getString(R.string.main_monthly_format, String.valueOf(dayItems.get(holder.getLayoutPosition()).getDayOfMonth())));
                holder.dayCountView.setText(daysText);
                holder.itemRoot.setBackgroundResource(R.drawable.background_list_item_after);
                holder.dayCountView.setBackgroundColor(ContextCompat.getColor(context, R.color.afterColor));
                holder.dayCountUnitView.setBackground(ContextCompat.getDrawable(context, R.drawable.item_after_dark_background));
                break;
            case 2: // 每年
                if (context.getString(R.string.current_language_flag).equals("ZH")) {
                    holder.timeView.setText(context.getString(R.string.main_yearly_format, String.valueOf(dayItems.get(holder.getLayoutPosition()).getMonth()), String.valueOf(dayItems.get(holder.getLayoutPosition()).getDayOfMonth())));
                } else if (context.getString(R.string.current_language_flag).equals("EN")) {
                    // Full English month name: a date in March gives "March", while the ZH branch
                    // above passes the month number, 3, into the same format string.
                    String month = dayItems.get(holder.getLayoutPosition()).toLocalDate().getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
                    holder.timeView.setText(context.getString(R.string.main_yearly_format, month, String.valueOf(dayItems.get(holder.getLayoutPosition()).getDayOfMonth())));
                } else {
                    holder.timeView.setText(null);
                }
                holder.dayCountView.setText(daysText);
                holder.itemRoot.setBackgroundResource(R.drawable.background_list_item_after);
                holder.dayCountView.setBackgroundColor(ContextCompat.getColor(context, R.color.afterColor));
                holder.dayCountUnitView.setBackground(ContextCompat.getDrawable(context, R.drawable.item_after_dark_background));
                break;
        }
        holder.titleView.setText(dayItems.get(holder.getLayoutPosition()).describeCountdown(context));
        // The listener reads holder.getLayoutPosition() when clicked, so it opens the item now at that row, not
        // the one bound first.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ItemSettingActivity.class);
            // Only the item's id is sent, under the key "itemId"; the list index is not passed.
            intent.putExtra("itemId", dayItems.get(holder.getLayoutPosition()).getId());
            context.startActivity(intent);
        });
        holder.itemView.setOnLongClickListener(v -> {
            //开启拖动
            itemTouchHelper.startDrag(holder);
            // Returning false leaves the long click unconsumed after the drag has been started.
            return false;
        });
    }

    public void setItems(List<TargetDayBean> items) {
        // Sorts the caller's list in place by TargetDayBean's natural order and then keeps that
        // same list, so the caller sees the new order too.
        Collections.sort(items);
        dayItems = items;
        // Rebinds every row, since sorting may have moved any item to a new position.
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_target_day, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dayItems != null ? dayItems.size() : 0;
    }

    // 内部类ViewHolder
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout dayContainer;
        RelativeLayout itemRoot;
        TextView titleView;
        TextView timeView;
        TextView dayCountView;
        TextView dayCountUnitView;

        /**
         * Finds each view once per inflated row, so every later bind reuses these references.
         */
        public ItemViewHolder(View view) {
            super(view);
            dayContainer = view.findViewById(R.id.ll_day);
            itemRoot = view.findViewById(R.id.rl_item);
            titleView = view.findViewById(R.id.item_title);
            dayCountView = view.findViewById(R.id.item_day_count);
            timeView = view.findViewById(R.id.item_time);
            dayCountUnitView = view.findViewById(R.id.item_day_count_unit);
        }
    }
}
