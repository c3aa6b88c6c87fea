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
}
