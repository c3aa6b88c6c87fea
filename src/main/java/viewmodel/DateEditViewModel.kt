/*
 * Passes the day editor's single-day read, full-list read, insert, update and delete straight to
 * the day DAO. Because dao is a getter, the DAO is fetched from WidgetDatabaseProvider again on
 * every call.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.gardavex.gooddays.bean.TargetDayBean
import com.gardavex.gooddays.database.WidgetDatabaseProvider

/**
 * The day editor's reads and writes of day_data, through the app's one database.
 */
class DateEditViewModel(application: Application) : AndroidViewModel(application) {

    private val dao get() = WidgetDatabaseProvider.getDatabase(getApplication()).beanDao()

    /**
     * Null when no day row has this id.
     */
    fun loadDate(id: Int): TargetDayBean? = dao.getDay(id)

    fun loadAllDates(): List<TargetDayBean> = dao.getAllDays()

    fun addDate(date: TargetDayBean) = dao.insertDay(date)

    fun updateDate(date: TargetDayBean) = dao.updateDays(date)

    fun deleteDate(date: TargetDayBean) = dao.deleteDay(date)
}
