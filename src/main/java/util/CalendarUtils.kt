package util

import android.content.Context
import com.gardavex.gooddays.util.DateUtils
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Next occurrences of a repeating day and its weekday label, on Calendars. The rules are those of
 * DateUtils, so the date shown matches the day count: an occurrence falling today is today, and a day the month or year lacks (31st, 29 February) falls on its last day.
 */
object CalendarUtils {

    /**
     * Keeps the day of month, always counted from the original date. 31 January with today 10
     * April gives 30 April; from 1 May it gives 31 May, not 30 May.
     */
    @JvmStatic
    @JvmOverloads
    fun nextMonthlyDate(date: Calendar, today: Calendar = Calendar.getInstance()): Calendar {
        val day = toLocalDate(date)
        val now = toLocalDate(today)
        val thisMonth = day.plusMonths(ChronoUnit.MONTHS.between(YearMonth.from(day), YearMonth.from(now)))
        return toCalendar(if (!thisMonth.isBefore(now)) thisMonth else day.plusMonths(ChronoUnit.MONTHS.between(YearMonth.from(day), YearMonth.from(now).plusMonths(1))))
    }

    /** The next day from today with the same weekday as the date: today's weekday gives today. */
    @JvmStatic
    @JvmOverloads
    fun nextWeeklyDate(date: Calendar, today: Calendar = Calendar.getInstance()): Calendar {
        val now = toLocalDate(today)
        // dayOfWeek.value runs from 1 (Monday) to 7. A Monday date with today Friday gives -4;
        // adding 7 makes it 3 days.
        val ahead = toLocalDate(date).dayOfWeek.value - now.dayOfWeek.value
        return toCalendar(now.plusDays((if (ahead >= 0) ahead else ahead + 7).toLong()))
    }

    @JvmStatic
    @JvmOverloads
    fun nextYearlyDate(date: Calendar, today: Calendar = Calendar.getInstance()): Calendar {
        val day = toLocalDate(date)
        val now = toLocalDate(today)
        // withYear moves 29 February to 28 February in a common year, e.g. 2020-02-29 gives
        // 2025-02-28.
        val thisYear = day.withYear(now.year)
        return toCalendar(if (!thisYear.isBefore(now)) thisYear else day.withYear(now.year + 1))
    }

    /**
     * Days from today to the day, or to its next occurrence when it repeats: positive ahead, 0
     * today, negative for a one-off day already past.
     */
    fun daysUntil(repeat: Int, date: Calendar): Int =
        if (repeat == 0) ChronoUnit.DAYS.between(LocalDate.now(), toLocalDate(date)).toInt()
        else DateUtils.daysUntilByMode(repeat, toLocalDate(date))

    /** The weekday name of the date, e.g. "Monday". */
    fun getDayLabel(context: Context, date: Calendar): String? = DateUtils.getWeekdayName(context, toLocalDate(date))

    /**
     * Only year, month and day are read, so the hour never shifts a comparison.
     */
    private fun toLocalDate(calendar: Calendar): LocalDate =
        LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))

    /**
     * Midnight in the device's zone.
     */
    private fun toCalendar(date: LocalDate): Calendar = GregorianCalendar.from(date.atStartOfDay(ZoneId.systemDefault()))
}
