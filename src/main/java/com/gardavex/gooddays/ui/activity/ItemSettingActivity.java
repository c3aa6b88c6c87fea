/*
 * Creates a new target day or edits an existing one, depending on whether the launching intent
 * carries an item id that loads a stored TargetDayBean. The field item holds the working copy: the
 * date picker, the repeat dropdown and the title field all write into it, and updateDaysStatus
 * redraws the day count from it after each change. The confirm button validates the two text
 * fields, inserts or updates the row, refreshes all widgets and posts an IntBox on EventBus (1 for
 * a new item, 2 for an edit) before closing. Choosing a lunar date disables repeating and forces
 * repeat type 0.
 */
package com.gardavex.gooddays.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.binding.ItemSettingBinding;
import com.gardavex.gooddays.bean.IntBox;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;
import com.gardavex.gooddays.dialog.MessageDialog;
import com.gardavex.gooddays.ui.date_picker.DatePickerDialog;
import com.gardavex.gooddays.util.DateUtils;
import com.gardavex.gooddays.util.EventReporter;
import com.gardavex.gooddays.util.ToastUtils;
import com.gardavex.gooddays.util.WidgetUpdater;

import org.greenrobot.eventbus.EventBus;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.Objects;

public class ItemSettingActivity extends BaseActivity {
    private ItemSettingBinding binding;
    /**
     * The working copy of the target day. It stays null until onCreate either loads it or creates
     * a fresh one, and every listener in initViews reads it.
     */
    TargetDayBean item;
    /**
     * Set once in onCreate; on confirm it decides between insert and update.
     */
    private boolean isNewItem;

    private void updateDaysStatus() {
        // The count comes from DateUtils for the item's repeat mode and date. The branches below
        // only change the wording, the color and the visibility of the unit label.
        int days = DateUtils.daysUntilByMode(
                item.getRepeatType(),
                item.toLocalDate());
        // Repeating target days always count down to the next occurrence
        if (item.getRepeatType() == 1 || item.getRepeatType() == 2 || item.getRepeatType() == 3) {
            binding.targetDayTypeText.setText(getString(R.string.common_arrives_in));
            binding.numbersOfDayText.setText(String.valueOf(days));
            binding.numbersOfDayText.setTextColor(getColor(R.color.afterColor));
            binding.targetDayUnitText.setVisibility(View.VISIBLE);
        } else {
            // For non-repeating items, the date compared with today picks the wording: -1 means
            // past, 0 means today, and any other result means future.
            switch (DateUtils.compareToToday(item.toLocalDate())) {
                case -1:
                    binding.targetDayTypeText.setText(getString(R.string.common_already));
                    binding.numbersOfDayText.setText(String.valueOf(days));
                    binding.numbersOfDayText.setTextColor(getColor(R.color.beforeColor));
                    binding.targetDayUnitText.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    // On the day itself the number moves into the label with the day symbol, the
                    // main text reads as today, and the unit label is hidden so it does not trail
                    // the phrase.
                    binding.targetDayTypeText.setText(days + getString(R.string.common_day_symbol) + " ,");
                    binding.numbersOfDayText.setText(getString(R.string.common_is_today));
                    binding.numbersOfDayText.setTextColor(getColor(R.color.todayColor));
                    binding.targetDayUnitText.setVisibility(View.GONE);
                    break;
                default:
                    binding.targetDayTypeText.setText(getString(R.string.common_arrives_in));
                    binding.numbersOfDayText.setText(String.valueOf(days));
                    binding.numbersOfDayText.setTextColor(getColor(R.color.afterColor));
                    binding.targetDayUnitText.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    @Override
    public void inflateLayout(LayoutInflater layoutInflater) {
        binding = ItemSettingBinding.inflate(layoutInflater);
        setContentView(binding.getRoot());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lays content under the status bar with dark status icons, then paints that bar white.
        // The light-status-bar flag keeps the icons visible against white.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // Pan mode shifts the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(Color.WHITE);

        setSupportActionBar(binding.toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        binding.toolbar.setNavigationOnClickListener(v -> finish());

        // Without the extra, or with a value of -1, nothing is loaded, item stays null and the
        // new-item branch below runs.
        if (getIntent().hasExtra("itemId")) {
            int id = getIntent().getIntExtra("itemId", -1);
            if (id != -1) {
                item = WidgetDatabaseProvider.getDatabase(this).beanDao().getDay(id);
                binding.targetDayTypeText.setText(getString(R.string.item_setting_edit_target_day));
            }
        }

        if (item != null) {
            isNewItem = false;
            // Stored repeat codes map to labels as 1 month, 2 year and 3 week. Any other value,
            // including 0, shows no repeat.
            switch (item.getRepeatType()) {
                default:
                    binding.repeatEditText.setText(getString(R.string.common_no_repeat));
                    binding.repeatDropDown.setText(getString(R.string.common_no_repeat));
                    break;
                case 2:
                    binding.repeatEditText.setText(getString(R.string.common_year_repeat));
                    binding.repeatDropDown.setText(getString(R.string.common_year_repeat));
                    break;
                case 1:
                    binding.repeatEditText.setText(getString(R.string.common_month_repeat));
                    binding.repeatDropDown.setText(getString(R.string.common_month_repeat));
                    break;
                case 3:
                    binding.repeatEditText.setText(getString(R.string.common_weekly_repeat));
                    binding.repeatDropDown.setText(getString(R.string.common_weekly_repeat));
                    break;
            }

            binding.titleEditText.setText(item.getTitle());
            // Lunar items cannot repeat. The dropdown is disabled, notSupportView is shown (a tap
            // on it explains why), and the field is blanked so that the first repeat entry appears
            // only as a hint.
            if (item.isGregorian()) {
                binding.repeatDropDownLayout.setEnabled(true);
                binding.notSupportView.setVisibility(View.GONE);
                binding.timeEditText.setText(item.toDateString());
            } else {
                binding.notSupportView.setVisibility(View.VISIBLE);
                binding.repeatDropDownLayout.setEnabled(false);
                binding.repeatEditText.setText("");
                binding.repeatEditText.setHint(getResources().getStringArray(R.array.repeat)[0]);
                binding.timeEditText.setText(item.getLunarDateString());
            }

            binding.numbersOfDayText.setVisibility(View.VISIBLE);
            binding.targetDayTypeText.setVisibility(View.VISIBLE);
            updateDaysStatus();
        } else {
            isNewItem = true;
            item = new TargetDayBean();
            // A new item defaults to today. The date field shows year, month and day joined by
            // slashes with no zero padding, so month 3, day 7 ends in "/3/7".
            item.setDate(LocalDate.now());
            binding.repeatDropDownLayout.setEnabled(true);
            binding.notSupportView.setVisibility(View.GONE);
            binding.repeatEditText.setText(getString(R.string.common_no_repeat));
            binding.deleteButton.setVisibility(View.GONE);

            String content = LocalDate.now().getYear() + "/" + LocalDate.now().getMonthValue() + "/" + LocalDate.now().getDayOfMonth();
            binding.timeEditText.setText(content);
        }

        // Listeners are attached only once item is non-null, since they all read it.
        initViews();
    }


    @Override
    public void initViews() {

        binding.timeEditText.setOnClickListener(v -> {
            // The picker starts in the item's current calendar mode and at its current date.
            DatePickerDialog dialog = new DatePickerDialog(this, item.isGregorian(),
                    item.toLocalDate(), result -> {
                if (result.isGregorian) {
                    // Coming back from a lunar date re-enables repeating and resets the field to
                    // the first repeat entry. The stored repeat type is left as it is.
                    if (!item.isGregorian()) {
                        binding.repeatDropDownLayout.setEnabled(true);
                        binding.notSupportView.setVisibility(View.GONE);
                        binding.repeatEditText.setText(getResources().getStringArray(R.array.repeat)[0]);
                    }
                    item.setGregorian(true);
                    item.setYear(result.year);
                    item.setMonth(result.month);
                    item.setDayOfMonth(result.day);

                    binding.timeEditText.setText(item.toDateString());
                } else {
                    // A lunar pick turns off repeating both in the UI and in the data, by forcing
                    // repeat type 0.
                    item.setGregorian(false);
                    binding.repeatDropDownLayout.setEnabled(false);
                    binding.notSupportView.setVisibility(View.VISIBLE);
                    binding.repeatEditText.setText("");
                    binding.repeatEditText.setHint(getResources().getStringArray(R.array.repeat)[0]);
                    item.setRepeatType(0);
                    // Year, month and day come from the converted calendar, with the month shifted
                    // up by one before storing (a read of 0 is stored as 1). The displayed lunar
                    // string is formatted from the picker's own year, month and day instead.
                    item.setYear(result.calendar.get(Calendar.YEAR));
                    item.setMonth((result.calendar.get(Calendar.MONTH) + 1));
                    item.setDayOfMonth((result.calendar.get(Calendar.DAY_OF_MONTH)));
                    item.setDate(result.calendar.toLocalDate());
                    item.setLunarDateString(getString(R.string.item_setting_lunar_date_format, result.year, result.month, result.day));
                    binding.timeEditText.setText(item.getLunarDateString());
                }
                // Runs after either branch, so the count reflects the new date and any forced
                // change of repeat type.
                updateDaysStatus();
            });
            dialog.show();
        });

        binding.confirmButton.setOnClickListener(v -> {

            // Validation only recolors the empty field's hint and returns without saving anything.
            if (binding.titleEditText.getText().length() == 0) {
                binding.titleEditText.setHintTextColor(
                        getResources().getColor(R.color.error)
                );
                return;
            }
            if (binding.timeEditText.getText().length() == 0) {
                binding.timeEditText.setHintTextColor(
                        getResources().getColor(R.color.error)
                );
                return;
            }
            // Disabled before the database writes so that a second tap cannot save again. It is
            // never re-enabled, because every path past this point finishes the screen.
            binding.confirmButton.setEnabled(false);

            if (isNewItem) {
                item.setTitle(binding.titleEditText.getText().toString());
                // The sequence is the number of rows before this insert, so with four stored days
                // the new one gets sequence 4.
                item.setSequence(
                        WidgetDatabaseProvider.getDatabase(this).beanDao().getAllDays().size()
                );
                WidgetDatabaseProvider.getDatabase(this).beanDao().insertDay(item);
                WidgetUpdater.updateAllWidgets(this);
                // Value 1 marks a new item. ItemSelectActivity reloads its list on any IntBox,
                // whatever its value.
                EventBus.getDefault().post(IntBox.of(1));
                ToastUtils.show(getApplicationContext(), R.string.item_setting_new_target_day_success);
            } else {
                // An edit also clears the notified flag, sets a static flag on
                // WidgetSettingActivity and posts 2 instead of 1.
                item.setBeenNotified(false);
                item.setTitle(binding.titleEditText.getText().toString());
                WidgetDatabaseProvider.getDatabase(this).beanDao().updateDays(item);
                WidgetUpdater.updateAllWidgets(this);
                WidgetSettingActivity.finishOnStop = true;
                EventBus.getDefault().post(IntBox.of(2));
                ToastUtils.show(getApplicationContext(), R.string.item_setting_modify_target_day_success);
            }

            // Event code 2 is sent for both inserts and edits, labelled with the title and
            // toDateString joined by a dash.
            EventReporter.reportEvent(this, 2, item.getTitle() + "-" + item.toDateString());
            finish();
        });
        binding.deleteButton.setOnClickListener(v -> {
            // What a confirmed delete does is handled in ItemDeleteListener, which receives this
            // activity.
            MessageDialog dialog = new MessageDialog(this, new ItemDeleteListener(this));
            dialog.setTitleText(getString(R.string.delete_confirm_title));
            dialog.setMessageText(getString(R.string.delete_confirm_message));
            dialog.setConfirmText(getString(R.string.common_delete));
            dialog.setCancelText(getString(R.string.common_cancel));
            dialog.show();

        });
        binding.titleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the title text resets the date field's hint color to grey.
                binding.timeEditText.setHintTextColor(
                        getResources().getColor(R.color.grey)
                );
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.repeat)
        );

        binding.repeatDropDown.setAdapter(arrayAdapter);
        // Dropdown positions are not the stored codes: position 0 stores 0, 1 stores 3, 2 stores 1
        // and 3 stores 2. Picking the second entry therefore saves 3, which onCreate later labels
        // as weekly. Any other position only redraws the count.
        binding.repeatDropDown.setOnItemClickListener((adapterView, view, i, l) -> {
            switch (i) {
                case 0:
                    binding.repeatEditText.setText(getResources().getStringArray(R.array.repeat)[0]);
                    item.setRepeatType(0);
                    break;
                case 1:
                    binding.repeatEditText.setText(getResources().getStringArray(R.array.repeat)[1]);
                    item.setRepeatType(3);
                    break;
                case 2:
                    binding.repeatEditText.setText(getResources().getStringArray(R.array.repeat)[2]);
                    item.setRepeatType(1);
                    break;
                case 3:
                    binding.repeatEditText.setText(getResources().getStringArray(R.array.repeat)[3]);
                    item.setRepeatType(2);
                    break;
            }
            updateDaysStatus();
        });

        binding.notSupportView.setOnClickListener(v -> {
            // notSupportView is visible only while a lunar date is set, so this toast explains why
            // repeating is off.
            ToastUtils.show(ItemSettingActivity.this, R.string.item_setting_no_support_repeat);
        });

        binding.backImage.setOnClickListener(v -> finish());
    }

}
