/*
 * Drives GregorianLunarCalendarView and DatePickerDialog inside a plain Robolectric activity and
 * reads each result through getCalendarData. The tests check that switching between Gregorian and
 * lunar display changes the shown year, month and day while keeping the same calendar day. They
 * also check that a lunar leap month maps to the right Gregorian date, that a day too large for
 * the chosen month is clamped, and that confirming the dialog hands the lunar pick to its listener
 * and closes the dialog.
 */
package com.gardavex.gooddays.datepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.NumberPicker;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.ui.date_picker.DatePickerDialog;
import com.gardavex.gooddays.ui.date_picker.GregorianLunarCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

    /**
     * JUnit makes a new test instance for each test, so every test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void gregorianDayShowsAsLunarNewYear() {
        GregorianLunarCalendarView view = new GregorianLunarCalendarView(activity);
        // The second argument true starts the view in Gregorian mode; the next test passes false
        // to start in lunar mode.
        view.init(LocalDate.of(2023, 1, 22), true);
        view.setGregorian(false);

        GregorianLunarCalendarView.CalendarData data = view.getCalendarData();
        assertFalse(data.isGregorian);
        assertEquals(2023, data.year);
        assertEquals(1, data.month);
        assertEquals(1, data.day);
        // Switching mode changes only the fields shown, and calendar keeps 2023-01-22.
        assertEquals(LocalDate.of(2023, 1, 22), data.calendar.toLocalDate());
    }

    @Test
    public void lunarLeapMonthConvertsToGregorian() {
        GregorianLunarCalendarView view = new GregorianLunarCalendarView(activity);
        view.init(LocalDate.of(2023, 1, 22), false);
        // Child 1 of the view is the month picker.
        NumberPicker month = (NumberPicker) view.getChildAt(1);
        // 2023 has a leap 2nd month, listed after the plain 2nd month.
        assertEquals(12, month.getMaxValue());
        // With values counted from 0, thirteen months give a maximum of 12, and index 2 names the
        // leap month.
        assertEquals("Leap 2", month.getDisplayedValues()[2]);
        month.setValue(2);
        // Keeping lunar day 1 while moving to the leap second month lands on 2023-03-22.
        assertEquals(LocalDate.of(2023, 3, 22), view.getCalendarData().calendar.toLocalDate());

        view.setGregorian(true);
        GregorianLunarCalendarView.CalendarData data = view.getCalendarData();
        assertEquals(2023, data.year);
        assertEquals(3, data.month);
        assertEquals(22, data.day);
    }

    @Test
    public void dayPastMonthEndFallsToLastDay() {
        GregorianLunarCalendarView view = new GregorianLunarCalendarView(activity);
        view.init(LocalDate.of(2024, 1, 31), true);
        ((NumberPicker) view.getChildAt(1)).setValue(1);
        // In Gregorian mode value 1 is February, which has no 31st, so the day falls to 29, the
        // last day of February 2024.
        assertEquals(LocalDate.of(2024, 2, 29), view.getCalendarData().calendar.toLocalDate());
    }

    @Test
    public void confirmDeliversLunarPickAndDismisses() {
        // A one-element array lets the lambda store the result, since a lambda may only capture
        // effectively final locals.
        GregorianLunarCalendarView.CalendarData[] picked = new GregorianLunarCalendarView.CalendarData[1];
        DatePickerDialog dialog = new DatePickerDialog(activity, true, LocalDate.of(2023, 1, 22),
                result -> picked[0] = result);
        dialog.show();

        // The lunar button switches the picker before confirm reads it.
        dialog.findViewById(R.id.btn_lunar).performClick();
        dialog.findViewById(R.id.btn_confirm).performClick();

        assertNotNull(picked[0]);
        assertFalse(picked[0].isGregorian);
        assertEquals(1, picked[0].month);
        assertEquals(1, picked[0].day);
        assertEquals(2023, picked[0].calendar.get(Calendar.YEAR));
        assertEquals(LocalDate.of(2023, 1, 22), picked[0].calendar.toLocalDate());
        // Confirming also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
