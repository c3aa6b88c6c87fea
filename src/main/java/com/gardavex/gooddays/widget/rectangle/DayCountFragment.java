/*
 * Computes the date that lies a given number of days before or after a start date. The start date
 * defaults to today and changes through a DatePickerDialog. The day count comes from a text field,
 * and the direction comes from a toggle group with after and before buttons that starts on after.
 * A change to the date, the count or the toggle leads to updateDayCount, which adds or subtracts
 * the days and shows the result date, a count label and a direction color.
 */
package com.gardavex.gooddays.widget.rectangle;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.binding.FragmentCalStartToDayNumBinding;
import com.gardavex.gooddays.ui.date_picker.DatePickerDialog;
import com.gardavex.gooddays.util.DateUtils;

import java.time.LocalDate;
import java.util.Objects;

public class DayCountFragment extends ActivityBoundFragment {
    private FragmentCalStartToDayNumBinding binding;
    /**
     * updateDayCount computes from this stored date; the start field's text is only checked for
     * being non-empty.
     */
    private LocalDate selectedDate;

    @Override
    View createContentView(LayoutInflater layoutInflater) {
        binding = FragmentCalStartToDayNumBinding.inflate(layoutInflater);

        return binding.getRoot();
    }

    @Override
    void initData() {
        selectedDate = LocalDate.now();
        String showDateString = LocalDate.now().getYear() + getString(R.string.common_year) + LocalDate.now().getMonthValue() + getString(R.string.common_month) + LocalDate.now().getDayOfMonth() + getString(R.string.common_day);
        binding.startTimeInput.setText(showDateString);

        // Because the after button starts checked, the first result lies after the start date.
        binding.afterButton.setChecked(true);
    }

    @Override
    public void initListeners() {
        binding.toggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {

            // With no day count there is nothing to recompute; the direction is taken from the
            // checked button id, and the button left reports its uncheck too.
            if (isChecked && binding.dayBetweenInput.getText().toString().length() != 0) {
                // updateDayCount gets true, meaning subtract, for any checked id other than
                // btn_after.
                updateDayCount(checkedId != R.id.btn_after);
            }
        });

        binding.startTimeInput.setOnClickListener(v -> {
            DatePickerDialog dialog = new DatePickerDialog(activity, true, true, selectedDate, date -> {
                // A non-Gregorian pick is ignored; a Gregorian pick recomputes in the direction
                // the before button currently shows.
                if (date.isGregorian) {
                    this.selectedDate = LocalDate.of(date.year, date.month, date.day);
                    String selectedTime = selectedDate.getYear() + getString(R.string.common_year)
                            + selectedDate.getMonthValue() + getString(R.string.common_month)
                            + selectedDate.getDayOfMonth() + getString(R.string.common_day);
                    binding.startTimeInput.setText(selectedTime);
                    updateDayCount(binding.beforeButton.isChecked());
                }
            });
            dialog.show();
        });

        binding.dayBetweenInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While the field has text, each edit recomputes. When it is cleared, the result
                // and label are blanked and the input hint comes back, because updateDayCount
                // returns early and changes no views when the count is empty.
                if (binding.dayBetweenInput.getText().toString().length() != 0) {
                    updateDayCount(binding.beforeButton.isChecked());
                } else {
                    binding.resultText.setText("");
                    binding.dayBetweenLabel.setText("");
                    binding.resultHint.setText(getString(R.string.cal_input_day_between));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * priorChecked true subtracts the count and false adds it. With a start on the 10th of a month
     * and a count of 5, before gives the 5th and after gives the 15th. The label is "5" followed
     * by cal_day_before or cal_day_after.
     */
    public void updateDayCount(boolean priorChecked) {
        LocalDate resultDate = null;
        String dayCountLabel;
        int resultTextColor;
        // If either field is empty, the method returns before any view changes, so resultDate is
        // never read while it is still null.
        if (binding.startTimeInput.getText().toString().length() != 0 && binding.dayBetweenInput.getText().toString().length() != 0) {
            if (priorChecked) {
                resultDate = DateUtils.addDays(selectedDate, -Integer.parseInt(binding.dayBetweenInput.getText().toString()));
                dayCountLabel = (binding.dayBetweenInput.getText().toString()) + getString(R.string.cal_day_before);
                resultTextColor = ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.beforeColor);
            } else {
                resultDate = DateUtils.addDays(selectedDate, Integer.parseInt(binding.dayBetweenInput.getText().toString()));
                dayCountLabel = (binding.dayBetweenInput.getText().toString()) + getString(R.string.cal_day_after);
                resultTextColor = ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.afterColor);
            }
            binding.resultText.setTextColor(resultTextColor);
            binding.dayBetweenLabel.setText(dayCountLabel);


        } else {
            return;
        }
        // Uses the same localized year, month and day form as the start field, with no zero
        // padding.
        String resultDateString = resultDate.getYear() + getString(R.string.common_year) + resultDate.getMonthValue() + getString(R.string.common_month) + resultDate.getDayOfMonth() + getString(R.string.common_day);

        binding.resultText.setText(resultDateString);
        // Clears the input hint that the text watcher shows while the count is empty.
        binding.resultHint.setText("");

    }
}
