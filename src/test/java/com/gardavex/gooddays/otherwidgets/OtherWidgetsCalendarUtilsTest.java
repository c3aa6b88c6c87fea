/*
 * Checks CalendarUtils' next-occurrence helpers for monthly, weekly and yearly repeats against a
 * fixed today, comparing results as year/month/day strings from CalendarFormatter. The cases cover
 * three rules: a repeat that falls on today returns today, and a later day in the current month
 * stays in it. A day that the target month or year lacks lands on that month's last day.
 */
package com.gardavex.gooddays.otherwidgets;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

import util.CalendarFormatter;
import util.CalendarUtils;

/** Next occurrence of a repeating day, from a fixed today. */
public class OtherWidgetsCalendarUtilsTest {

    private static Calendar day(int year, int month, int dayOfMonth) {
        // Months are passed 1-based and shifted to Calendar's 0-based field, so day(2024, 3, 10)
        // is 10 March 2024.
        return new GregorianCalendar(year, month - 1, dayOfMonth);
    }

    private static String next(Calendar found) {
        return CalendarFormatter.format(found);
    }

    @Test
    public void monthlyKeepsTodayAndClampsToTheMonthEnd() {
        assertEquals("2024/3/20", next(CalendarUtils.nextMonthlyDate(day(2023, 5, 20), day(2024, 3, 10))));
        assertEquals("2024/3/10", next(CalendarUtils.nextMonthlyDate(day(2023, 5, 10), day(2024, 3, 10))));
        // A repeat on the 31st with today 10 April: April has only 30 days, so the result is
        // 2024/4/30. The next line shows the same result when today is 30 April itself.
        assertEquals("2024/4/30", next(CalendarUtils.nextMonthlyDate(day(2024, 1, 31), day(2024, 4, 10))));
        assertEquals("2024/4/30", next(CalendarUtils.nextMonthlyDate(day(2024, 1, 31), day(2024, 4, 30))));
    }

    @Test
    public void weeklyGivesTheNextSameWeekdayAndTodayForToday() {
        Calendar wednesday = day(2024, 3, 13);
        // 13 March 2024 is a Wednesday. A Friday repeat lands two days later on the 15th, and a
        // Monday repeat five days later on the 18th.
        assertEquals("2024/3/15", next(CalendarUtils.nextWeeklyDate(day(2020, 1, 3), wednesday)));  // a Friday
        assertEquals("2024/3/18", next(CalendarUtils.nextWeeklyDate(day(2020, 1, 6), wednesday)));  // a Monday
        assertEquals("2024/3/13", next(CalendarUtils.nextWeeklyDate(day(2020, 1, 1), wednesday)));  // a Wednesday
    }

    @Test
    public void yearlyKeepsTodayAndPutsLeapDayOnTheMonthEnd() {
        assertEquals("2024/12/25", next(CalendarUtils.nextYearlyDate(day(2020, 12, 25), day(2024, 3, 10))));
        assertEquals("2024/3/10", next(CalendarUtils.nextYearlyDate(day(2000, 3, 10), day(2024, 3, 10))));
        // A 29 February repeat with today 10 January 2025: 2025 has no 29 February, so the result
        // is 2025/2/28.
        assertEquals("2025/2/28", next(CalendarUtils.nextYearlyDate(day(2020, 2, 29), day(2025, 1, 10))));
    }
}
