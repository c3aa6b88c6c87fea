/*
 * Shows target days as selectable rows and reports the tapped one through a DayBeanCallback.
 * setItems sorts the list and sets the callback together, submitList replaces only the list and
 * keeps the current callback, and setOnDateClickListener swaps the callback without a rebind. Each
 * bound row gets a title and a day count colored by how the date relates to today, using the same
 * DateUtils calls as the main list.
 */
package com.gardavex.gooddays.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.callback.DayBeanCallback;
import com.gardavex.gooddays.util.DateUtils;

import java.util.Collections;
import java.util.List;

public class SelectDayAdapter extends RecyclerView.Adapter<SelectDayAdapter.SelectViewHolder> {

    private Context context;
    /**
     * Null until setItems or submitList is called; getItemCount returns 0 until then.
     */
    private List<TargetDayBean> dayItems;
    /**
     * Read when a row is clicked, not when it is bound, so a callback set through
     * setOnDateClickListener also applies to rows already on screen.
     */
    private DayBeanCallback selectListener;

    public SelectDayAdapter(final Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(SelectViewHolder holder, int position) {
        holder.itemRoot.setVisibility(View.VISIBLE);
        holder.titleView.setText(dayItems.get(position).describeCountdown(context));
        String daysText = String.valueOf(DateUtils.daysUntilByMode(dayItems.get(position).getRepeatType(), dayItems.get(position).toLocalDate()));
        int relationToToday = DateUtils.compareToToday(dayItems.get(position).toLocalDate());
        switch (dayItems.get(position).getRepeatType()) {
            case 0: // 不重复
                if (relationToToday == -1) {
                    // Past dates show the count with every minus sign removed, so "-12" becomes
                    // "12"; today and future counts are shown unchanged.
                    holder.dayCountView.setText(daysText.replace("-", ""));
                    holder.dayCountView.setBackgroundColor(context.getResources().getColor(R.color.beforeColor));
                    holder.dayCountUnitView.setBackground(ContextCompat.getDrawable(context, R.drawable.item_before_dark_background));
                } else if (relationToToday == 0) {
                    holder.dayCountView.setText(daysText);
                    holder.dayCountView.setBackgroundColor(context.getResources().getColor(R.color.todayColor));
                    holder.dayCountUnitView.setBackground(ContextCompat.getDrawable(context, R.drawable.item_today_dark_background));
                } else if (relationToToday == 1) {
                    holder.dayCountView.setText(daysText);
                    holder.dayCountView.setBackgroundColor(context.getResources().getColor(R.color.afterColor));
                    holder.dayCountUnitView.setBackground(ContextCompat.getDrawable(context, R.drawable.item_after_dark_background));
                }
                break;
            case 3: // 每周
            // Weekly, monthly and yearly items share one branch and are always colored as
            // upcoming.
            case 1: // 每月
            case 2: // 每年
                holder.dayCountView.setText(daysText);
                holder.dayCountView.setBackgroundColor(context.getResources().getColor(R.color.afterColor));
                holder.dayCountUnitView.setBackground(ContextCompat.getDrawable(context, R.drawable.item_after_dark_background));
                break;
        }
        // The click returns the bean at the index bound here, looked up in whatever list the
        // adapter holds at the moment of the click.
        holder.itemView.setOnClickListener(v -> selectListener.onDayChosen(dayItems.get(position)));
    }

    public void setItems(List<TargetDayBean> items, DayBeanCallback selectListener) {
        // Sorts the caller's list in place by the beans' natural order, keeps that same list with
        // the new callback, then rebinds every row.
        Collections.sort(items);
        dayItems = items;
        this.selectListener = selectListener;
        notifyDataSetChanged();
    }

    public void submitList(List<TargetDayBean> items) {
        // Keeps whichever callback is set now, which is still null if none has been given yet.
        setItems(items, selectListener);
    }

    public void setOnDateClickListener(DayBeanCallback selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public SelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_target_day, parent, false);
        return new SelectViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dayItems != null ? dayItems.size() : 0;
    }

    static class SelectViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemRoot;
        TextView titleView;
        TextView dayCountView;
        TextView dayCountUnitView;

        public SelectViewHolder(View view) {
            super(view);

            // Looks up the four views this adapter sets, once per inflated row.
            itemRoot = view.findViewById(R.id.rl_item);
            titleView = view.findViewById(R.id.item_title);
            dayCountView = view.findViewById(R.id.item_day_count);
            dayCountUnitView = view.findViewById(R.id.item_day_count_unit);
        }
    }
}
