/*
 * Computes day counts and next occurrence dates for countdown events, measured from the device's
 * current date. daysUntilByMode turns a repeat mode into a call to the weekly, yearly, monthly or
 * one-off counter. Each counter takes an absolute value, so none is negative. The next-occurrence
 * methods use the same rules but return the date instead of a count. Other helpers format dates,
 * look up localized weekday names and compare a date with today.
 */
package com.gardavex.gooddays.util;

import android.content.Context;

import com.gardavex.gooddays.R;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;

public class DateUtils {

    /**
     * 按重复类型计算距离下一次的天数
     * 0：单次，1：每月，2：每年，3：每周，其他返回 -1
     */
    public static int daysUntilByMode(int mode, LocalDate date) {
        // An unknown mode gives -1, the only negative result, because every counter drops the sign
        // of its difference.
        switch (mode) {
            case 3: {
                return daysUntilWeekday(date);
            }
            case 2: {
                return daysUntilNextYearDate(date);
            }
            case 1: {
                return daysUntilNextMonth(date);
            }
            case 0: {
                // A one-off date that has passed still gives a positive number, the days since it;
                // e.g. yesterday gives 1.
                return daysUntil(date);
            }
            default: {
                return -1;
            }
        }
    }

    /**
     * Argument order does not matter: the distance is absolute, e.g. the 1st and 10th of a month
     * give 9 either way.
     */
    public static int daysBetween(LocalDate localDate1, LocalDate localDate2) {
        return BigDecimal.valueOf(localDate1.until(localDate2, ChronoUnit.DAYS)).abs().intValue();
    }

    public static int daysUntilNextMonth(LocalDate date) {

        // Keeps only the day of month. A day missing from the current or next month, such as the
        // 31st in a 30-day month, falls on that month's last day.
        LocalDate localDate = date.plusMonths(ChronoUnit.MONTHS.between(YearMonth.from(date), YearMonth.now()));

        // A date falling today counts as this month's occurrence and gives 0.
        if(!localDate.isBefore(LocalDate.now())) {
            return daysUntil(localDate);
        } else {

            // This month's occurrence has passed, so the day moves to next month; YearMonth
            // arithmetic carries December into January of the next year. E.g. today 20 May, date
            // 10 Jan gives 10 June, 21 days ahead.
            LocalDate localDate1;
            if(localDate.getMonthValue() == 12) {
                localDate1 = date.plusMonths(ChronoUnit.MONTHS.between(YearMonth.from(date), YearMonth.now().plusMonths(1)));
            } else {
                localDate1 = date.plusMonths(ChronoUnit.MONTHS.between(YearMonth.from(date), YearMonth.now().plusMonths(1)));
            }

            return BigDecimal.valueOf(LocalDate.now().until(localDate1, ChronoUnit.DAYS)).abs().intValue();
        }
    }

    public static int daysUntilWeekday(LocalDate date) {

        int dayOfWeek = date.getDayOfWeek().getValue();
        int todayOfWeek = LocalDate.now().getDayOfWeek().getValue();

        // Uses ISO weekday values 1 (Monday) to 7. The same weekday as today gives 0.
        // Example: today Friday (5), target Monday (1) gives 7-5+1 = 3.
        if(dayOfWeek >= todayOfWeek) {
            return dayOfWeek - todayOfWeek;
        } else {
            return 7 - todayOfWeek + dayOfWeek;
        }
    }

    public static int daysUntilNextYearDate(LocalDate date) {
        // A 29 February date falls on 28 February in a non-leap year.
        LocalDate localDate = date.withYear(LocalDate.now().getYear());

        // A date falling today gives 0.
        if(!localDate.isBefore(LocalDate.now())) {
            return daysUntil(localDate);
        } else {
            // This year's day has passed, so next year's is used; e.g. today 10 Dec, date 5 Jan
            // gives 5 Jan next year, 26 days ahead.
            LocalDate localDate1 = date.withYear(LocalDate.now().getYear() + 1);
            return BigDecimal.valueOf(LocalDate.now().until(localDate1, ChronoUnit.DAYS)).abs().intValue();
        }

    }

    /**
     * The absolute value turns a past date into the days elapsed rather than a negative count.
     */
    public static int daysUntil(LocalDate date) {
        return BigDecimal.valueOf(LocalDate.now().until(date, ChronoUnit.DAYS)).abs().intValue();
    }

    public static String getWeekdayName(Context context, LocalDate localDate) {
        // getValue only yields 1 (Monday) to 7, so every date lands in one of the seven resource
        // cases.
        int dayOfWeek = localDate.getDayOfWeek().getValue();
        switch (dayOfWeek) {
            case 1: {
                return context.getString(R.string.common_monday);
            }
            case 2: {
                return context.getString(R.string.common_tuesday);
            }
            case 3: {
                return context.getString(R.string.common_wednesday);
            }
            case 4: {
                return context.getString(R.string.common_thursday);
            }
            case 5: {
                return context.getString(R.string.common_friday);
            }
            case 6: {
                return context.getString(R.string.common_saturday);
            }
            case 7: {
                return context.getString(R.string.common_sunday);
            }
            default: {
                return null;
            }
        }
    }

    public static String formatDate(LocalDate localDate) {
        // Month and day are not zero-padded; e.g. 5 March of year Y gives Y/3/5.
        return localDate.getYear() + "/"
                + localDate.getMonthValue() + "/"
                + localDate.getDayOfMonth();
    }

    /**
     * @param days 天数增加值
     * @return 时间增加后的某天
     */
    public static LocalDate addDays(LocalDate localDate, int days) {
        return localDate.plus(days, ChronoUnit.DAYS);
    }

    /**
     * 格式化日期 转本地语言
     */
    public static String formatDateLocalized(Context context, LocalDate localDate) {
        // Joins the numbers with localized unit strings in year, month, day order, again without
        // padding.
        return localDate.getYear() + context.getString(R.string.common_year)
                + localDate.getMonthValue() + context.getString(R.string.common_month)
                + localDate.getDayOfMonth() + context.getString(R.string.common_day);
    }

    /**
     * 按月生成下一个相同日的日期
     */
    public static LocalDate nextOccurrence(LocalDate currentDate) {
        // Same rule as daysUntilNextMonth: today is the occurrence, and days the month lacks
        // fall on its last day.
        LocalDate localDate = currentDate.plusMonths(ChronoUnit.MONTHS.between(YearMonth.from(currentDate), YearMonth.now()));

        if(!localDate.isBefore(LocalDate.now())) {
            return localDate;
        } else {

            // The same day in the following month, moved to that month's last day if the month is
            // shorter; e.g. the 31st with April next gives 30 April.
            LocalDate localDate1;
            if(localDate.getMonthValue() == 12) {
                localDate1 = currentDate.plusMonths(ChronoUnit.MONTHS.between(YearMonth.from(currentDate), YearMonth.now().plusMonths(1)));
            } else {
                localDate1 = currentDate.plusMonths(ChronoUnit.MONTHS.between(YearMonth.from(currentDate), YearMonth.now().plusMonths(1)));
            }

            LocalDate.now().until(localDate1, ChronoUnit.DAYS);
            return localDate1;
        }
    }

    /**
     * 比较这个日期和今天的大小
     * @return 0表示同一天，1表示 inputDate 晚于今天，-1 表示 inputDate 早于今天
     */
    public static int compareToToday(LocalDate inputDate) {
        // until(now) is now minus inputDate, so a negative gap means inputDate lies ahead; e.g.
        // tomorrow gives -1 days and the result 1.
        int betweenDays = (int) inputDate.until(LocalDate.now(), ChronoUnit.DAYS);
        if(betweenDays < 0) {
            return 1;
        } else if(betweenDays > 0) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * 下一个相同的星期几
     */
    public static LocalDate nextSameWeekday(LocalDate currentDate) {
        // The result lies 0 to 6 days from today; e.g. today Wednesday (3) and a Monday input (1)
        // give 7-(3-1) = 5 days ahead, the next Monday.
        int dayOfWeek = currentDate.getDayOfWeek().getValue();
        int todayOfWeek = LocalDate.now().getDayOfWeek().getValue();

        int daysAhead;
        if(dayOfWeek >= todayOfWeek) {
            daysAhead = dayOfWeek - todayOfWeek;
        } else {
            // Same weekday as today gives today.
            daysAhead = 7 - (todayOfWeek - dayOfWeek);
        }


        return LocalDate.now().plusDays(daysAhead);
    }

    /**
     * 下一个单个相同的周年日
     */
    public static LocalDate nextAnniversary(LocalDate currentDate) {
        // A date falling today is today. 29 February falls on 28 February in non-leap years.
        LocalDate localDate = currentDate.withYear(LocalDate.now().getYear());

        if(!localDate.isBefore(LocalDate.now())) {
            return localDate;
        } else {
            // The input's year is discarded; only its month and day carry over to this year or the
            // next.
            LocalDate localDate1 = currentDate.withYear(LocalDate.now().getYear() + 1);

            LocalDate.now().until(localDate1, ChronoUnit.DAYS);
            return localDate1;
        }
    }
}
