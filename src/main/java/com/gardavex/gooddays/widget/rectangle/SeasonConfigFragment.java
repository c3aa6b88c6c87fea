/*
 * Shows a preview of the season-styled rectangle widget for one countdown item and saves the
 * chosen season style. newInstance puts the widget settings and the item into the inherited
 * fields, and createContentView inflates the binding that every other method uses. initData works
 * out the day count, target-day text, title and date position, then paints the style colours and
 * texts and checks the matching radio. initListeners wires back, save, item editing and the style
 * radios. Each radio writes style 0–3 into settings and repaints the preview. IntBox events on the
 * main thread reload the item for values 1 or 2 and close the activity for 3.
 */
package com.gardavex.gooddays.widget.rectangle;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.binding.SettingSeasonBinding;
import com.gardavex.gooddays.bean.IntBox;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.bean.WidgetBean;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;
import com.gardavex.gooddays.util.DateUtils;
import com.gardavex.gooddays.util.EventReporter;
import com.gardavex.gooddays.util.ToastUtils;
import com.gardavex.gooddays.util.WidgetUpdater;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SeasonConfigFragment extends PhotoCropFragment {
    private SettingSeasonBinding binding;

    /**
     * Assigns the inherited fields directly. Both arguments must be non-null: initData
     * dereferences currentItem and checkSeasonOption dereferences settings.
     */
    public static SeasonConfigFragment newInstance(WidgetBean widgetBean, TargetDayBean currentItem) {
        SeasonConfigFragment seasonConfigFragment = new SeasonConfigFragment();
        seasonConfigFragment.settings = widgetBean;
        seasonConfigFragment.currentItem = currentItem;
        return seasonConfigFragment;
    }

    /**
     * Style 0–3 selects spring, summer, autumn or winter. Any other style value leaves the group's
     * selection as it was.
     */
    public void checkSeasonOption() {
        if (settings.getStyle() == 0) {
            binding.styleGroup.check(R.id.rb_style_spring);
        }
        if (settings.getStyle() == 1) {
            binding.styleGroup.check(R.id.rb_style_summer);
        }
        if (settings.getStyle() == 2) {
            binding.styleGroup.check(R.id.rb_style_autumn);
        }
        if (settings.getStyle() == 3) {
            binding.styleGroup.check(R.id.rb_style_winter);
        }
    }

    /**
     * Each season case sets the same four backgrounds and two text colours from its own resources.
     * For example, style 2 gives the autumn top, bottom and deco drawables and SeasonAutumnText on
     * both texts. The default case returns without touching the views, so an unknown style keeps
     * whatever look was painted last.
     */
    public void applySeasonColors() {

        switch (settings.getStyle()) {
            case 1:
                binding.rootLayout.setBackgroundResource(R.drawable.background_season_summer_corner_border_top);
                binding.seasonBottom.setBackgroundResource(R.drawable.background_season_summer_corner_border_bottom);
                binding.earLeftIcon.setBackgroundResource(R.drawable.background_season_summer_corner_border_deco);
                binding.earRightIcon.setBackgroundResource(R.drawable.background_season_summer_corner_border_deco);
                binding.dayText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.SeasonSummerText));
                binding.titleText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.SeasonSummerText));
                return;
            case 2:
                binding.rootLayout.setBackgroundResource(R.drawable.background_season_autumn_corner_border_top);
                binding.seasonBottom.setBackgroundResource(R.drawable.background_season_autumn_corner_border_bottom);
                binding.earLeftIcon.setBackgroundResource(R.drawable.background_season_autumn_corner_border_deco);
                binding.earRightIcon.setBackgroundResource(R.drawable.background_season_autumn_corner_border_deco);
                binding.dayText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.SeasonAutumnText));
                binding.titleText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.SeasonAutumnText));
                return;
            case 3:
                binding.rootLayout.setBackgroundResource(R.drawable.background_season_winter_corner_border_top);
                binding.seasonBottom.setBackgroundResource(R.drawable.background_season_winter_corner_border_bottom);
                binding.earLeftIcon.setBackgroundResource(R.drawable.background_season_winter_corner_border_deco);
                binding.earRightIcon.setBackgroundResource(R.drawable.background_season_winter_corner_border_deco);
                binding.dayText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.SeasonWinterText));
                binding.titleText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.SeasonWinterText));
                return;
            case 0:
                binding.rootLayout.setBackgroundResource(R.drawable.background_season_spring_corner_border_top);
                binding.seasonBottom.setBackgroundResource(R.drawable.background_season_spring_corner_border_bottom);
                binding.earLeftIcon.setBackgroundResource(R.drawable.background_season_spring_corner_border_deco);
                binding.earRightIcon.setBackgroundResource(R.drawable.background_season_spring_corner_border_deco);
                binding.dayText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.SeasonSpringText));
                binding.titleText.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.SeasonSpringText));
                return;
            default:
                return;
        }
    }

    /**
     * Reads the item again by id through the DAO, so edits saved elsewhere appear here. It then
     * recomputes the same texts as initData, but writes only the title and day count to the views.
     */
    private void refreshDisplay() {
        currentItem = WidgetDatabaseProvider.getDatabase(activity).beanDao().getDay(currentItem.getId());
        // The day count is shown as the big number.
        dayCountText = String.valueOf(DateUtils.daysUntilByMode(currentItem.getRepeatType(), currentItem.toLocalDate()));
        // Period type 1 repeats monthly, 2 yearly; a date that is not ahead moves to the next period
        int periodType = currentItem.getRepeatType();
        // The "target day is" line is built but never shown on this screen.
        if (periodType == 1) {
            // Only a compareToToday result of 1 counts as ahead; the other results take the
            // next-period branch.
            if (DateUtils.compareToToday(currentItem.toLocalDate()) == 1) {
                targetDayText = getString(R.string.common_target_day_is) + DateUtils.formatDateLocalized(activity, currentItem.toLocalDate());
            } else {
                // plusMonths(1) adds exactly one month to the stored date. A stored date on the
                // 5th becomes the 5th of the following month, and the result is not compared with
                // today again.
                targetDayText = getString(R.string.common_target_day_is) + DateUtils.formatDateLocalized(activity, currentItem.toLocalDate().plusMonths(1));
            }
        } else if (periodType != 2) {
            targetDayText = getString(R.string.common_target_day_is) + currentItem.getDateText();
        } else if (DateUtils.compareToToday(currentItem.toLocalDate()) == 1) {
            targetDayText = getString(R.string.common_target_day_is) + DateUtils.formatDateLocalized(activity, currentItem.toLocalDate());
        } else {
            // plusYears(1) moves the stored date to the same day one year later.
            targetDayText = getString(R.string.common_target_day_is) + DateUtils.formatDateLocalized(activity, currentItem.toLocalDate().plusYears(1));
        }
        titleText = currentItem.describeCountdown(activity);
        datePosition = DateUtils.compareToToday(currentItem.toLocalDate());
        binding.titleText.setText(titleText);
        binding.dayText.setText(dayCountText);
    }

    /**
     * Runs on the main thread because the handler touches views. The two checks are independent.
     * Value 3 finishes the activity, values 1 and 2 reload the item, and any other value is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntBox event) {
        if (event.value == 3) {
            activity.finish();
        }
        if (event.value == 1 || event.value == 2) {
            Log.d("on event receive", String.valueOf(event.value));
            refreshDisplay();
        }
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater) {
        // Must run before initData and initListeners, because both use binding without a null
        // check.
        binding = SettingSeasonBinding.inflate(layoutInflater);
        return binding.getRoot();
    }

    /**
     * Copies the cached title and day count into the views without recomputing them.
     */
    public void refreshTexts() {
        binding.titleText.setText(titleText);
        binding.dayText.setText(dayCountText);
    }

    @Override
    public void initData() {

        // The toolbar becomes the action bar before getSupportActionBar is read. requireNonNull
        // fails at once if no action bar results.
        activity.setSupportActionBar(binding.toolbar);
        Objects.requireNonNull(activity.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(activity.getSupportActionBar()).setDisplayShowHomeEnabled(true);
        binding.toolbar.setNavigationOnClickListener(v -> activity.finish());


        // Same derivation as refreshDisplay, but it uses the item passed to newInstance as it is
        // and does no database read.
        dayCountText = String.valueOf(DateUtils.daysUntilByMode(currentItem.getRepeatType(), currentItem.toLocalDate()));
        int periodType = currentItem.getRepeatType();
        if (periodType == 1) {
            if (DateUtils.compareToToday(currentItem.toLocalDate()) == 1) {
                targetDayText = getString(R.string.common_target_day_is) + DateUtils.formatDateLocalized(activity, currentItem.toLocalDate());
            } else {
                targetDayText = getString(R.string.common_target_day_is) + DateUtils.formatDateLocalized(activity, currentItem.toLocalDate().plusMonths(1));
            }
        } else if (periodType != 2) {
            targetDayText = getString(R.string.common_target_day_is) + currentItem.getDateText();
        } else if (DateUtils.compareToToday(currentItem.toLocalDate()) == 1) {
            targetDayText = getString(R.string.common_target_day_is) + DateUtils.formatDateLocalized(activity, currentItem.toLocalDate());
        } else {
            targetDayText = getString(R.string.common_target_day_is) + DateUtils.formatDateLocalized(activity, currentItem.toLocalDate().plusYears(1));
        }

        titleText = currentItem.describeCountdown(activity);
        datePosition = DateUtils.compareToToday(currentItem.toLocalDate());
        // Colours are painted first, then texts, then the radio is checked. If the style listener
        // is already registered, checking the radio only writes back the same style and repaints.
        applySeasonColors();
        refreshTexts();
        checkSeasonOption();
    }

    @Override
    public void initListeners() {
        binding.backIcon.setOnClickListener(view -> activity.finish());
        binding.saveButton.setOnClickListener(view -> {
            // Only a DAO result of exactly 1 counts as saved. Any other result leaves the screen
            // open and shows no message.
            if (WidgetDatabaseProvider.getDatabase(activity).beanDao().updateWidgets(settings) == 1) {
                // The widgets are refreshed after the row is written, so they read the new
                // settings.
                WidgetUpdater.updateAllWidgets(activity);
                ToastUtils.show(activity, R.string.widget_setting_save_success);
                EventReporter.reportEvent(activity, 8, "Season");
                activity.finish();
            }
        });

        // Editing the item is handed to the base class. A later IntBox 1 or 2 event makes
        // refreshDisplay show the changes.
        binding.setTargetDay.setOnClickListener(view -> openItemSettings());
        // The settings object changes as soon as a radio is chosen. It reaches the database only
        // through the save button; finishing without saving does not write it. Each branch
        // repaints through applySeasonColors with the new style.
        binding.styleGroup.setOnCheckedChangeListener((radioGroup, radio) -> {
            if (radio == R.id.rb_style_spring) {
                settings.setStyle(0);
                applySeasonColors();
            }
            if (radio == R.id.rb_style_summer) {
                settings.setStyle(1);
                applySeasonColors();
            }
            if (radio == R.id.rb_style_autumn) {
                settings.setStyle(2);
                applySeasonColors();
            }
            if (radio == R.id.rb_style_winter) {
                settings.setStyle(3);
                applySeasonColors();
            }
        });
    }
}
