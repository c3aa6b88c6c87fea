package screens

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.gardavex.gooddays.bean.TargetDayBean
import com.gardavex.gooddays.bean.WidgetBean
import com.gardavex.gooddays.database.WidgetDatabaseProvider
import com.gardavex.gooddays.notify.NotifyReceiver

/**
 * The days a new widget can show, and the store of the widget's row.
 */
class WidgetSelectDateViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * This is a getter, so the database is fetched on each use and is not held by the model.
     */
    private val dao get() = WidgetDatabaseProvider.getDatabase(getApplication()).beanDao()

    fun loadDates(): List<TargetDayBean> = dao.getAllDays()

    /** Stores the row, then has the widgets redraw so the new one shows its day. */
    fun saveWidget(widget: WidgetBean) {
        // Insert before the broadcast so that the redraw finds the new row.
        dao.insertWidget(widget)
        NotifyReceiver.sendUpdateBroadcast(getApplication())
    }
}
