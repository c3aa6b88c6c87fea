/*
 * Shows how many days lie between two dates the user picks; both stored dates start as today. Each
 * date field opens a DatePickerDialog. A Gregorian pick stores the date, rewrites that field's
 * text and calls updateDifference. updateDifference fills in the count, a unit label and a color
 * that tells whether the start is equal to, after or before the end. The listeners read startDate
 * and endDate, so initData must set them before any pick is made.
 */
package com.gardavex.gooddays.widget.rectangle;

import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.binding.FragmentCalStartToEndBinding;
import com.gardavex.gooddays.ui.date_picker.DatePickerDialog;
import com.gardavex.gooddays.util.DateUtils;

import java.time.LocalDate;
import java.util.Objects;

public class DateRangeFragment extends ActivityBoundFragment {
    private FragmentCalStartToEndBinding binding;
    /**
     * Kept as LocalDate so that the difference and the color choice work on real dates rather than
     * on the localized field text.
     */
    private LocalDate startDate;
    private LocalDate endDate;

    @Override
    View createContentView(LayoutInflater layoutInflater) {
        binding = FragmentCalStartToEndBinding.inflate(layoutInflater);

        return binding.getRoot();
    }

    @Override
    void initData() {
        startDate = LocalDate.now();
        endDate = LocalDate.now();
        // Puts year, month and day together with the localized unit strings between them. The
        // numbers are plain ints, so month 3 shows as 3, not 03. Only the start field gets this
        // text here.
        String showDateString = LocalDate.now().getYear() + getString(R.string.common_year) + LocalDate.now().getMonthValue() + getString(R.string.common_month) + LocalDate.now().getDayOfMonth() + getString(R.string.common_day);
        binding.start1TimeInput.setText(showDateString);
    }

    @Override
    public void initListeners() {
        binding.start1TimeInput.setOnClickListener(v -> {
            DatePickerDialog dialog = new DatePickerDialog(activity, true, true, startDate, date -> {
                // A non-Gregorian pick is ignored, and the stored date and the field text stay
                // unchanged.
                if (date.isGregorian) {
                    this.startDate = LocalDate.of(date.year, date.month, date.day);
                    String selectedTime = startDate.getYear() + getString(R.string.common_year)
                            + startDate.getMonthValue() + getString(R.string.common_month)
                            + startDate.getDayOfMonth() + getString(R.string.common_day);
                    binding.start1TimeInput.setText(selectedTime);
                    updateDifference();
                }
            });
            dialog.show();
        });

        binding.endTimeInput.setOnClickListener(v -> {
            DatePickerDialog dialog = new DatePickerDialog(activity, true, true, endDate, date -> {
                // As with the start picker, only Gregorian picks update the end date.
                if (date.isGregorian) {
                    this.endDate = LocalDate.of(date.year, date.month, date.day);
                    String selectedTime = endDate.getYear() + getString(R.string.common_year) + endDate.getMonthValue() + getString(R.string.common_month) + endDate.getDayOfMonth() + getString(R.string.common_day);
                    binding.endTimeInput.setText(selectedTime);
                    updateDifference();
                }
            });
            dialog.show();
        });
    }

    public void updateDifference() {
        // Both fields must hold some text before a result is shown, but the count itself comes
        // from the stored dates, not from that text.
        if (binding.start1TimeInput.getText().toString().length() != 0 && binding.endTimeInput.getText().toString().length() != 0) {

            int daysBetween = DateUtils.daysBetween(startDate, endDate);
            binding.result1Hint.setText(getString(R.string.cal_between));

            binding.result1Text.setText(String.valueOf(daysBetween));
            // The unit shown after the number depends on the language flag resource. With a flag
            // other than ZH or EN, the symbol keeps its earlier text but is still made visible.
            if (getString(R.string.current_language_flag).equals("ZH")) {
                binding.result1Symbol.setText(getString(R.string.common_day_symbol));
            } else if (getString(R.string.current_language_flag).equals("EN")) {
                binding.result1Symbol.setText(getString(R.string.cal_between_end_en));
            }
            binding.result1Symbol.setVisibility(View.VISIBLE);
            // Equal dates use todayColor, a start three days after the end uses beforeColor, and a
            // start earlier than the end uses afterColor.
            if (startDate.isEqual(endDate)) {
                binding.result1Text.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.todayColor));

            } else if (startDate.isAfter(endDate)) {
                binding.result1Text.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.beforeColor));
            } else {
                binding.result1Text.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.afterColor));
            }
        }

    }
}
