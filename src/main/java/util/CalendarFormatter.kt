package util

import java.util.Calendar

/**
 * Text forms of a Calendar date.
 */
object CalendarFormatter {

    /** Year/month/day without zero padding, e.g. 2024/3/5, as TargetDayBean.toDateString. */
    @JvmStatic
    fun format(calendar: Calendar): String =
        "${calendar.get(Calendar.YEAR)}/${calendar.get(Calendar.MONTH) + 1}/${calendar.get(Calendar.DAY_OF_MONTH)}"

    /** Month 1 to 12, as TargetDayBean stores it. */
    val Calendar.year: Int get() = get(Calendar.YEAR)
    /**
     * Calendar.MONTH counts from 0, so March reads 2 and becomes 3.
     */
    val Calendar.month: Int get() = get(Calendar.MONTH) + 1
    val Calendar.day: Int get() = get(Calendar.DAY_OF_MONTH)

    fun Calendar.formatDate(): String = format(this)

    /**
     * Hour and minute are unpadded too: 9:05 prints as 9:5.
     */
    fun Calendar.formatLog(): String = "${format(this)} ${get(Calendar.HOUR_OF_DAY)}:${get(Calendar.MINUTE)}"
}
