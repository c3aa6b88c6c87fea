/*
 * Builds the main screen: today's date in the app bar, a one-column list of saved target days, and
 * buttons that open other activities. The list is loaded on a background thread at start and
 * reloaded when an IntBox event with value 1, 2 or 3 arrives through EventBus. A long-press drag
 * reorders items: each move swaps them in items and writes every item's position back as its
 * sequence. An app-bar offset listener switches between an expanded and a collapsed panel, using
 * appBarState so the switch happens only when the bar reaches a new extreme.
 */
package com.gardavex.gooddays.widget.rectangle;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.gardavex.gooddays.R;
import com.gardavex.gooddays.adapter.DayListAdapter;
import com.gardavex.gooddays.binding.FragmentMainBinding;
import com.gardavex.gooddays.bean.IntBox;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;
import com.gardavex.gooddays.ui.activity.CalculatorActivity;
import com.gardavex.gooddays.ui.activity.GuideActivity;
import com.gardavex.gooddays.ui.activity.ItemSettingActivity;
import com.gardavex.gooddays.ui.activity.MenuActivity;
import com.gardavex.gooddays.util.DateUtils;
import com.gardavex.gooddays.util.DimenUtils;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends ActivityBoundFragment {
    private FragmentMainBinding binding;
    private DayListAdapter adapter;
    /**
     * Holds the days last loaded from the database. onMove swaps its entries, and a worker thread
     * then reads it to save the order.
     */
    private ArrayList<TargetDayBean> items;
    /**
     * Starts as IDLE, which matches neither extreme, so the panels switch the first time the bar
     * is fully expanded or fully collapsed.
     */
    private AppBarState appBarState = AppBarState.IDLE;

    private void initRecyclerView() {
        items = new ArrayList<>();
        adapter = new DayListAdapter(getContext());

        binding.itemsList.setItemAnimator(new DefaultItemAnimator());
        binding.itemsList.setAdapter(adapter);
        // A GridLayoutManager with a span count of 1 lays the items out in one column.
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        layoutManager.setSmoothScrollbarEnabled(true);
        binding.itemsList.setLayoutManager(layoutManager);

        // The DAO query runs off the main thread, and its result is applied on the UI thread. The
        // empty-state layout shows when no days exist.
        new Thread(() -> {
            items = (ArrayList<TargetDayBean>) WidgetDatabaseProvider.getDatabase(getContext()).beanDao().getAllDays();
            requireActivity().runOnUiThread(() -> {
                if (items.size() != 0) {
                    binding.noItemLayout.setVisibility(View.GONE);
                    adapter.setItems(items);
                } else {
                    binding.noItemLayout.setVisibility(View.VISIBLE);
                }
            });
        }).start();
        // Leaves 12 dp above every item and 128 dp below the last one.
        binding.itemsList.addItemDecoration(new SpacingItemDecoration(DimenUtils.dpToPx(requireActivity(), 12), DimenUtils.dpToPx(requireActivity(), 128)));

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(binding.itemsList);
        adapter.setItemTouchHelper(itemTouchHelper);
    }

    /**
     * Lets any item be dropped over any other and starts a drag on long press. getMovementFlags
     * gives no swipe directions, so onSwiped is left empty.
     */
    ItemTouchHelper.Callback dragCallback = new ItemTouchHelper.Callback() {


        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Vertical drag only, no swipe
            int dragFlags = ItemTouchHelper.Callback.makeMovementFlags(
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    , 0);
            return dragFlags;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Each callback moves an item one step, so the adapter animation and the list swap
            // both use the two current adapter positions. For example, dragging the first item
            // down over the second swaps indices 0 and 1.
            adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            Collections.swap(items, viewHolder.getAdapterPosition(), target.getAdapterPosition());
            // Persist the new order of every item
            new Thread(() -> {
                for (TargetDayBean day : items) {
                    // Each day's sequence becomes its index after the swap, such as 0, 1 and 2 for
                    // three items, and each row is updated so the stored order matches the shown
                    // order.
                    day.setSequence(items.indexOf(day));
                    WidgetDatabaseProvider.getDatabase(requireActivity()).beanDao().updateDays(day);
                }
            }).start();

            return true;
        }

    };

    @Override
    View createContentView(LayoutInflater layoutInflater) {
        binding = FragmentMainBinding.inflate(layoutInflater);

        return binding.getRoot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntBox event) {
        // Values other than 1, 2 and 3 are ignored. Because of ThreadMode.MAIN, this reload and
        // the view updates run on the main thread.
        if (event.value == 1 || event.value == 2 || event.value == 3) {
            items = (ArrayList<TargetDayBean>) WidgetDatabaseProvider.getDatabase(getContext()).beanDao().getAllDays();
            if (items.size() != 0) {
                binding.noItemLayout.setVisibility(View.GONE);
                adapter.setItems(items);
            } else {
                binding.noItemLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    void initData() {
        // EventBus throws if the same subscriber registers twice, so this check lets initData run
        // again without failing.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LocalDate today = LocalDate.now();
        binding.dayOfWeekText.setText(DateUtils.formatDateLocalized(getContext(), today));
        String todayString = "";
        // ZH formats year, month and day; EN formats the full English month name, day and year;
        // any other flag leaves the text empty.
        if (getString(R.string.current_language_flag).equals("ZH")) {
            todayString = getString(R.string.main_zh_date_format, today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        } else if (getString(R.string.current_language_flag).equals("EN")) {
            todayString = getString(R.string.main_en_date_format, today.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH), today.getDayOfMonth(), today.getYear());
        }

        binding.todayText.setText(todayString);
        initRecyclerView();

    }

    @Override
    public void initListeners() {
        binding.appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {

            AppBarState newState;
            // An offset of 0 means fully expanded, and an offset whose size reaches the total
            // scroll range means fully collapsed. Positions in between return early and keep the
            // previous state.
            if (verticalOffset == 0) {
                // The panels switch only when a state is entered, so repeated offset events at the
                // same extreme don't restart the animations.
                if (appBarState != AppBarState.EXPANDED) {
                    hideView(binding.collapsedPanel);

                    showView(binding.expandedPanel);

                }
                newState = AppBarState.EXPANDED;
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                if (appBarState != AppBarState.COLLAPSED) {
                    hideView(binding.expandedPanel);

                    showView(binding.collapsedPanel);

                }
                newState = AppBarState.COLLAPSED;
            } else {
                return;
            }
            appBarState = newState;

        });

        binding.addCard.setOnClickListener(v -> startActivity(new Intent(getContext(), ItemSettingActivity.class)));

        binding.settingButton.setOnClickListener(v -> startActivity(new Intent(getContext(), MenuActivity.class)));
        binding.calculatorButton.setOnClickListener(v -> startActivity(new Intent(getContext(), CalculatorActivity.class)));

        binding.howToUseText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.howToUseText.setOnClickListener(v -> startActivity(new Intent(getContext(), GuideActivity.class)));
    }

    public enum AppBarState {EXPANDED, COLLAPSED, IDLE}

    /**
     * Does nothing for a view that is already visible, so a shown panel is not faded in again.
     * Otherwise it makes the view visible and animates alpha from startAlpha to endAlpha.
     */
    private static void fadeIn(final View v, float startAlpha, float endAlpha, long duration) {
        if (v.getVisibility() == View.VISIBLE)
            return;

        v.setVisibility(View.VISIBLE);

        Animation anim = new AlphaAnimation(startAlpha, endAlpha);
        anim.setDuration(duration);
        v.startAnimation(anim);
    }

    private static void showView(View v) {
        fadeIn(v, 0.0f, 1.0f, 200);
        v.setEnabled(true);
    }

    /**
     * Skips views that are not visible. Otherwise it disables the view, starts a 200 ms fade to
     * transparent and sets the view GONE.
     */
    private static void hideView(final View v) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        v.setEnabled(false);


        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(200);
        v.startAnimation(anim);


        v.setVisibility(View.GONE);
    }

    /**
     * Adds topSpacing above every item and bottomSpacing below the last item only, with no spacing
     * at the sides.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int topSpacing;

        private int bottomSpacing = 0;

        public SpacingItemDecoration(int top, int bottom) {
            this.topSpacing = top;
            this.bottomSpacing = bottom;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int totalItemCount = parent.getChildCount();
            int adapterPosition = parent.getChildAdapterPosition(view);
            // The last position is judged from the adapter-wide item count in state, not from the
            // number of attached child views. With 5 items, only position 4 gets the bottom gap.
            int count = state.getItemCount();

            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
            outRect.top = topSpacing;

            // Extra space below the last item
            if (count > 0 && adapterPosition == count - 1) {
                outRect.bottom = bottomSpacing;
            }

        }
    }
}
