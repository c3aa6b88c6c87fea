package com.gardavex.gooddays.ui.date_picker;

import android.content.Context;
import android.icu.util.ChineseCalendar;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.gardavex.gooddays.R;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Year, month and day wheels that show one day either as a Gregorian date or as a Chinese lunar
 * date (leap months included). Lunar dates convert through the platform's ChineseCalendar; the
 * shown day is kept when the mode switches.
 */
public class GregorianLunarCalendarView extends LinearLayout {

    /**
     * The year wheel uses this range in both modes; in lunar mode the values are lunar years.
     */
    private static final int MIN_YEAR = 1901;
    private static final int MAX_YEAR = 2099;
    // ChineseCalendar counts EXTENDED_YEAR from 2637 BC, so lunar year 2023 is 4660.
    private static final int CHINESE_YEAR_OFFSET = 2637;
    // Julian day number of 1970-01-01, LocalDate's epoch day 0.
    private static final long EPOCH_JULIAN_DAY = 2440588L;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private boolean gregorian = true;
    /** The months the month wheel shows in lunar mode, each {month (1-based), isLeap 0/1}. */
    private List<int[]> shownMonths = new ArrayList<>();

    public GregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addPicker(context);
        monthPicker = addPicker(context);
        dayPicker = addPicker(context);
        init(LocalDate.now(), true);
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // Any wheel change re-reads the date so month lengths and lunar months follow.
        picker.setOnValueChangedListener((p, oldValue, newValue) -> init(readDate(), gregorian));
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Shows the given Gregorian day, as a Gregorian or a lunar date. */
    public void init(LocalDate date, boolean isGregorian) {
        gregorian = isGregorian;
        // The first day of lunar year 1901 falls after 1 January 1901, so this is the earliest day
        // in either mode. Days outside the range are clamped to its ends.
        LocalDate min = fromLunar(MIN_YEAR, 1, false, 1);
        LocalDate max = LocalDate.of(MAX_YEAR, 12, 31);
        date = date.isBefore(min) ? min : date.isAfter(max) ? max : date;
        if (gregorian) {
            String[] months = new String[12];
            for (int i = 0; i < 12; i++) {
                months[i] = String.valueOf(i + 1);
            }
            setRange(yearPicker, MIN_YEAR, MAX_YEAR, null, date.getYear());
            // The month wheel runs 0 to 11, labelled 1 to 12.
            setRange(monthPicker, 0, 11, months, date.getMonthValue() - 1);
            setRange(dayPicker, 1, date.lengthOfMonth(), null, date.getDayOfMonth());
        } else {
            int[] lunar = toLunar(date);
            // The month list is rebuilt from the shown lunar year, because years differ in whether
            // they have a leap month and where it falls.
            shownMonths = lunarMonths(lunar[0]);
            String[] months = new String[shownMonths.size()];
            int index = 0;
            for (int i = 0; i < months.length; i++) {
                int[] month = shownMonths.get(i);
                months[i] = month[1] == 1
                        ? getContext().getString(R.string.date_picker_leap_month, month[0])
                        : String.valueOf(month[0]);
                // Picks the wheel entry whose month number and leap flag match the day. It stays 0
                // if none matches.
                if (month[0] == lunar[1] && month[1] == lunar[2]) {
                    index = i;
                }
            }
            setRange(yearPicker, MIN_YEAR, MAX_YEAR, null, lunar[0]);
            setRange(monthPicker, 0, months.length - 1, months, index);
            // Going back day-1 days gives the lunar month's first day. For example, day 12 goes
            // back 11 days.
            setRange(dayPicker, 1, lunarMonthLength(date.minusDays(lunar[3] - 1)), null, lunar[3]);
        }
    }

    /** Switches between Gregorian and lunar display, keeping the shown day. */
    public void setGregorian(boolean isGregorian) {
        init(readDate(), isGregorian);
    }

    /** The shown day: its fields in the shown mode and the same day as a Gregorian calendar. */
    public CalendarData getCalendarData() {
        LocalDate date = readDate();
        if (gregorian) {
            return new CalendarData(true, date.getYear(), date.getMonthValue(), date.getDayOfMonth(), date);
        }
        int[] lunar = toLunar(date);
        return new CalendarData(false, lunar[0], lunar[1], lunar[3], date);
    }

    private static void setRange(NumberPicker picker, int min, int max, String[] labels, int value) {
        // Labels go first to null so a longer range never meets a shorter label array.
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(labels);
        picker.setValue(value);
    }

    /** The Gregorian day the wheels point at; a day past the month's end falls to its last day. */
    private LocalDate readDate() {
        int year = yearPicker.getValue();
        if (gregorian) {
            YearMonth month = YearMonth.of(year, monthPicker.getValue() + 1);
            // A day past the month's end is pulled back. For example, 31 January with the wheel
            // moved to February 2023 reads as 28 February.
            return month.atDay(Math.min(dayPicker.getValue(), month.lengthOfMonth()));
        }
        // The same month number is looked up in the wheel's year; a leap month falls back to the
        // plain month of that number when the year has no such leap month.
        int[] shown = shownMonths.get(monthPicker.getValue());
        int[] month = null;
        for (int[] candidate : lunarMonths(year)) {
            // A plain month matches any shown month of its number, and a leap month matches only a
            // shown leap month. The leap month comes after the plain one in the list and the last
            // match wins, so a leap pick keeps the leap month where the year has one.
            if (candidate[0] == shown[0] && candidate[1] <= shown[1]) {
                month = candidate;
            }
        }
        LocalDate first = fromLunar(year, month[0], month[1] == 1, 1);
        return first.plusDays(Math.min(dayPicker.getValue(), lunarMonthLength(first)) - 1);
    }

    /** Lunar {year, month (1-based), isLeap 0/1, day} of a Gregorian day. */
    static int[] toLunar(LocalDate date) {
        ChineseCalendar calendar = new ChineseCalendar();
        // clear() drops the fields set from the current time, so only the fields set below decide
        // the date.
        calendar.clear();
        // JULIAN_DAY is an int field. 1970-01-01 (epoch day 0) becomes 2440588.
        calendar.set(ChineseCalendar.JULIAN_DAY, (int) (date.toEpochDay() + EPOCH_JULIAN_DAY));
        return new int[]{calendar.get(ChineseCalendar.EXTENDED_YEAR) - CHINESE_YEAR_OFFSET,
                calendar.get(ChineseCalendar.MONTH) + 1, calendar.get(ChineseCalendar.IS_LEAP_MONTH),
                calendar.get(ChineseCalendar.DAY_OF_MONTH)};
    }

    /** The Gregorian day of a lunar date. */
    static LocalDate fromLunar(int year, int month, boolean isLeap, int day) {
        ChineseCalendar calendar = new ChineseCalendar();
        calendar.clear();
        calendar.set(ChineseCalendar.EXTENDED_YEAR, year + CHINESE_YEAR_OFFSET);
        calendar.set(ChineseCalendar.MONTH, month - 1);
        calendar.set(ChineseCalendar.IS_LEAP_MONTH, isLeap ? 1 : 0);
        calendar.set(ChineseCalendar.DAY_OF_MONTH, day);
        // This undoes toLunar's offset: Julian day 2440588 is epoch day 0.
        return LocalDate.ofEpochDay(calendar.get(ChineseCalendar.JULIAN_DAY) - EPOCH_JULIAN_DAY);
    }

    /** 29 or 30 days, for the lunar month starting on the given day. */
    private static int lunarMonthLength(LocalDate firstDay) {
        // The 30th day counted from the first is still in the month only when the month has 30
        // days. In a 29-day month it is day 1 of the next month.
        return toLunar(firstDay.plusDays(29))[3] == 30 ? 30 : 29;
    }

    /** The months of a lunar year in order, each {month (1-based), isLeap 0/1}. */
    private static List<int[]> lunarMonths(int year) {
        List<int[]> months = new ArrayList<>();
        // Walks month by month from the year's first day up to next year's first day, so a year
        // with a leap month gives 13 entries.
        LocalDate end = fromLunar(year + 1, 1, false, 1);
        for (LocalDate day = fromLunar(year, 1, false, 1); day.isBefore(end);
                day = day.plusDays(lunarMonthLength(day))) {
            int[] lunar = toLunar(day);
            months.add(new int[]{lunar[1], lunar[2]});
        }
        return months;
    }

    /**
     * A picked day. year, month (1-based) and day are lunar values when isGregorian is false;
     * calendar always holds the same day as a Gregorian calendar.
     */
    public static class CalendarData {
        public final boolean isGregorian;
        public final int year;
        public final int month;
        public final int day;
        public final DayCalendar calendar;
        /** The dialog hands a day over only on confirm. */
        public final boolean isConfirmed = true;

        CalendarData(boolean isGregorian, int year, int month, int day, LocalDate date) {
            this.isGregorian = isGregorian;
            this.year = year;
            this.month = month;
            this.day = day;
            this.calendar = new DayCalendar(date);
        }
    }

    /** A Gregorian calendar set to the start of one day, readable back as a LocalDate. */
    public static class DayCalendar extends GregorianCalendar {
        DayCalendar(LocalDate date) {
            // GregorianCalendar months count from 0. The time fields start at zero in the default
            // time zone.
            super(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        }

        public LocalDate toLocalDate() {
            return LocalDate.of(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH));
        }
    }
}
