/*
 * Reads a widget row and a day row by id and writes a changed widget row back. It uses a DAO
 * fetched once, when the view model is built.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.gardavex.gooddays.bean.TargetDayBean
import com.gardavex.gooddays.bean.WidgetBean
import com.gardavex.gooddays.database.WidgetDatabaseProvider

/** The widget editor's reads and writes of the one store. */
class WidgetEditViewModel(application: Application) : AndroidViewModel(application) {

    private val dao = WidgetDatabaseProvider.getDatabase(application).beanDao()

    /**
     * Null when no widget row has this id.
     */
    fun getWidget(id: Int): WidgetBean? = dao.getWidget(id)

    fun getDateItem(id: Int): TargetDayBean? = dao.getDay(id)

    /**
     * Sends no update broadcast, unlike WidgetSelectDateViewModel.saveWidget, so this call alone
     * does not make the widgets redraw.
     */
    fun updateWidget(widget: WidgetBean) {
        dao.updateWidgets(widget)
    }
}
