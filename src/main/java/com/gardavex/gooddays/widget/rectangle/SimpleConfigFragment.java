/*
 * Shows a preview of the simple rectangle widget for one countdown item and saves its text colour,
 * 1 for black and 2 for white. newInstance fills the inherited settings and item fields, and
 * createContentView inflates the binding that every other method needs. initData sets up the
 * toolbar and back handling, builds the day count, target-day line and raw title, paints texts and
 * colours, and then checks the toggle button that matches settings. The colour toggle writes 1 or
 * 2 and repaints. The save button writes settings through the DAO and shows a failure toast when
 * the result is not 1. IntBox events reload the item for values 1 or 2 and close the activity for
 * 3.
 */
package com.gardavex.gooddays.widget.rectangle;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.binding.SimpleSettingBinding;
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

public class SimpleConfigFragment extends PhotoCropFragment {
    private SimpleSettingBinding binding;

    /**
     * Assigns the inherited fields directly. initData and checkTextColorOption dereference them,
     * so neither may be null.
     */
    public static SimpleConfigFragment newInstance(WidgetBean widgetBean, TargetDayBean currentItem) {
        SimpleConfigFragment simpleConfigFragment = new SimpleConfigFragment();
        simpleConfigFragment.settings = widgetBean;
        simpleConfigFragment.currentItem = currentItem;
        return simpleConfigFragment;
    }

    /**
     * Only textColor 1 selects black; 0, 2 or any other value selects white. If the toggle
     * listener is already registered, checking white while the value is not 2 reports white and
     * turns the setting into 2.
     */
    public void checkTextColorOption() {
        if (settings.getTextColor() == 1) {
            binding.btnBlack.setChecked(true);
        } else {
            binding.btnWhite.setChecked(true);
        }
    }

    /**
     * Reloads the item by id, then rebuilds all three texts with formatDateLocalized. initData
     * uses formatDate instead, so the date text may be formatted differently after an event-driven
     * reload.
     */
    private void refreshDisplay() {
        currentItem = WidgetDatabaseProvider.getDatabase(activity).beanDao().getDay(currentItem.getId());
        dayCountText = String.valueOf(DateUtils.daysUntilByMode(currentItem.getRepeatType(), currentItem.toLocalDate()));
        // Period type 1 repeats monthly, 2 yearly; a date that is not ahead moves to the next period
        int periodType = currentItem.getRepeatType();
        if (periodType == 1) {
            if (DateUtils.compareToToday(currentItem.toLocalDate()) == 1) {
                targetDayText = getString(R.string.common_target_day_is) + DateUtils.formatDateLocalized(activity, currentItem.toLocalDate());
            } else {
                targetDayText = getString(R.string.common_target_day_is) + DateUtils.formatDateLocalized(activity, DateUtils.nextOccurrence(currentItem.toLocalDate()));
            }
        } else if (periodType != 2) {
            // Non-repeating items show either the stored date text or the alternate text,
            // depending on isGregorian.
            if (currentItem.isGregorian()) {
                targetDayText = getString(R.string.common_target_day_is) + currentItem.getDateText();
            } else {
                targetDayText = getString(R.string.common_target_day_is) + currentItem.getLunarDateString();
            }
        } else if (DateUtils.compareToToday(currentItem.toLocalDate()) == 1) {
            targetDayText = getString(R.string.common_target_day_is) + DateUtils.formatDateLocalized(activity, currentItem.toLocalDate());
        } else {
            targetDayText = getString(R.string.common_target_day_is) + DateUtils.formatDateLocalized(activity, DateUtils.nextAnniversary(currentItem.toLocalDate()));
        }
        titleText = currentItem.describeCountdown(activity);
        // datePosition is recorded for use outside this method; only a result of 1 is treated as
        // ahead.
        datePosition = DateUtils.compareToToday(currentItem.toLocalDate());
        // Only the texts are rewritten here. The colours stay as applyTextColors last set them.
        binding.tvSimpleTitle.setText(titleText);
        binding.tvSimpleDay.setText(dayCountText);
        binding.tvSimpleTargetDay.setText(targetDayText);
    }


    /**
     * The body is empty, so the call from initData has no effect.
     */
    public void onRefresh() {

    }


    /**
     * Writes the cached texts first and then the colour. Value 1 paints the four views black and
     * value 2 paints them white. Any other value keeps the current colours. The day-symbol view
     * gets a colour but its text is never set here.
     */
    public void applyTextColors() {
        binding.tvSimpleTitle.setText(titleText);
        binding.tvSimpleDay.setText(dayCountText);
        binding.tvSimpleTargetDay.setText(targetDayText);
        if (settings.getTextColor() == 1) {
            binding.tvSimpleTitle.setTextColor(activity.getColor(R.color.black_100));
            binding.tvSimpleDay.setTextColor(activity.getColor(R.color.black_100));
            binding.tvSimpleTargetDay.setTextColor(activity.getColor(R.color.black_100));
            binding.tvSimpleDaySymbol.setTextColor(activity.getColor(R.color.black_100));
        }
        if (settings.getTextColor() == 2) {
            binding.tvSimpleTitle.setTextColor(activity.getColor(R.color.white_100));
            binding.tvSimpleDay.setTextColor(activity.getColor(R.color.white_100));
            binding.tvSimpleTargetDay.setTextColor(activity.getColor(R.color.white_100));
            binding.tvSimpleDaySymbol.setTextColor(activity.getColor(R.color.white_100));
        }
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater) {
        // Must run before any method that uses binding.
        binding = SimpleSettingBinding.inflate(layoutInflater);
        return binding.getRoot();
    }

    /**
     * Runs on the main thread because refreshDisplay touches views. Values outside 1–3 are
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
    public void initData() {
        // The toolbar must become the action bar before getSupportActionBar is read. Otherwise
        // requireNonNull throws.
        activity.setSupportActionBar(binding.tlToolbar);
        Objects.requireNonNull(activity.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(activity.getSupportActionBar()).setDisplayShowHomeEnabled(true);

        binding.tlToolbar.setNavigationOnClickListener(v -> activity.finish());
        // The callback is tied to the activity's lifecycle and enabled from the start, so system
        // back finishes the activity just like the toolbar arrow.
        activity.getOnBackPressedDispatcher().addCallback(activity, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                activity.finish();
            }
        });

        // Builds the target-day line as refreshDisplay does, but with unlocalized formatDate and
        // with the item as passed in, without a database read.
        dayCountText = String.valueOf(DateUtils.daysUntilByMode(currentItem.getRepeatType(), currentItem.toLocalDate()));
        StringBuilder stringBuilder = new StringBuilder();
        int periodType = currentItem.getRepeatType();
        if (periodType == 1) {
            if (DateUtils.compareToToday(currentItem.toLocalDate()) == 1) {
                stringBuilder.append(getString(R.string.common_target_day_is));
                stringBuilder.append(DateUtils.formatDate(currentItem.toLocalDate()));
            } else {
                stringBuilder.append(getString(R.string.common_target_day_is));
                stringBuilder.append(DateUtils.formatDate(DateUtils.nextOccurrence(currentItem.toLocalDate())));
            }
        } else if (periodType != 2) {
            if (currentItem.isGregorian()) {
                stringBuilder.append(getString(R.string.common_target_day_is));
                stringBuilder.append(currentItem.getDateText());
            } else {
                stringBuilder.append(getString(R.string.common_target_day_is));
                stringBuilder.append(currentItem.getLunarDateString());
            }
        } else if (DateUtils.compareToToday(currentItem.toLocalDate()) == 1) {
            stringBuilder.append(getString(R.string.common_target_day_is));
            stringBuilder.append(DateUtils.formatDate(currentItem.toLocalDate()));
        } else {
            stringBuilder.append(getString(R.string.common_target_day_is));
            stringBuilder.append(DateUtils.formatDate(DateUtils.nextAnniversary(currentItem.toLocalDate())));
        }
        targetDayText = stringBuilder.toString();
        // The raw title is shown at first, while refreshDisplay later uses describeCountdown.
        titleText = currentItem.getTitle();
        datePosition = DateUtils.compareToToday(currentItem.toLocalDate());

        // The steps run in this order: the empty onRefresh, then texts and colours, then the
        // toggle selection, so the preview is painted before the button state is set.
        onRefresh();

        applyTextColors();

        checkTextColorOption();

    }

    @Override
    public void initListeners() {
        // Item edits come back through IntBox events, which rebuild the texts in refreshDisplay.
        binding.llSetTargetDay.setOnClickListener(view -> openItemSettings());

        binding.ivBack.setOnClickListener(view -> activity.finish());

        // Ids other than the two buttons leave the colour unchanged.
        binding.fontColorToggle.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            // The button the user leaves reports its uncheck too, which changes nothing.
            if (!isChecked) {
                return;
            }
            // For example, tapping white reports btn_white with isChecked true, which sets
            // textColor to 2 and applyTextColors paints all four views white.
            switch (checkedId) {
                case R.id.btn_black:
                    settings.setTextColor(1);
                    break;
                case R.id.btn_white:
                    settings.setTextColor(2);
                    break;
            }
            applyTextColors();
        });
        binding.btnSave.setOnClickListener(view -> {
            // A result of exactly 1 counts as saved. The widgets are refreshed, a success toast
            // and event 8 follow, and the return skips the failure toast.
            if (WidgetDatabaseProvider.getDatabase(activity).beanDao().updateWidgets(settings) == 1) {
                WidgetUpdater.updateAllWidgets(activity);
                ToastUtils.show(activity, R.string.widget_setting_save_success);
                EventReporter.reportEvent(activity, 8, "Simple");
                activity.finish();
                return;
            }
            // Any other DAO result keeps the screen open, so the user can try saving again.
            ToastUtils.show(activity, R.string.widget_setting_save_failed);
        });
    }
}
