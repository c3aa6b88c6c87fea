package com.gardavex.gooddays.ui.date_picker;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.binding.DialogDatePickerBinding;

import java.time.LocalDate;
import java.util.Calendar;

/**
 * Date picker dialog with a Gregorian/lunar toggle. Confirm hands the picked day to the listener
 * and dismisses; closing it any other way delivers nothing.
 */
public class DatePickerDialog extends Dialog {

    public interface OnDatePickedListener {
        void onDatePicked(GregorianLunarCalendarView.CalendarData result);
    }

    private final DialogDatePickerBinding binding;

    public DatePickerDialog(Context context, boolean isGregorian, LocalDate date,
                            OnDatePickedListener listener) {
        // The Gregorian/lunar toggle stays visible from this constructor.
        this(context, isGregorian, false, date, listener);
    }

    public DatePickerDialog(Context context, boolean isGregorian, boolean gregorianOnly,
                            Calendar date, OnDatePickedListener listener) {
        // Calendar.MONTH counts from 0 and LocalDate months from 1, so January (0) becomes 1.
        this(context, isGregorian, gregorianOnly, LocalDate.of(date.get(Calendar.YEAR),
                date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)), listener);
    }

    /**
     * gregorianOnly hides the Gregorian/lunar toggle, for callers that take Gregorian dates only.
     * A null date opens on today.
     */
    public DatePickerDialog(Context context, boolean isGregorian, boolean gregorianOnly,
                            LocalDate date, OnDatePickedListener listener) {
        super(context);
        binding = DialogDatePickerBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());

        // The Chinese title layout shows in the Chinese build, the English title otherwise.
        boolean chinese = context.getString(R.string.current_language_flag).equals("ZH");
        binding.cnTitleLayout.setVisibility(chinese ? View.VISIBLE : View.GONE);
        binding.enTitleText.setVisibility(chinese ? View.GONE : View.VISIBLE);

        binding.picker.init(date == null ? LocalDate.now() : date, isGregorian);
        binding.modeToggleGroup.check(isGregorian ? R.id.btn_gregorian : R.id.btn_lunar);
        binding.modeToggleGroup.setVisibility(gregorianOnly ? View.GONE : View.VISIBLE);
        // Only the newly checked button acts. The other button's uncheck event is ignored, so the
        // picker converts once per switch.
        binding.modeToggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (isChecked) {
                binding.picker.setGregorian(checkedId == R.id.btn_gregorian);
            }
        });

        binding.confirmButton.setOnClickListener(v -> {
            // listener must not be null. It is only called here, and before dismiss.
            listener.onDatePicked(binding.picker.getCalendarData());
            dismiss();
        });
    }
}
