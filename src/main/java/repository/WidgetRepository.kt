package repository

import com.gardavex.gooddays.c.WidgetBean
import com.gardavex.gooddays.database.WidgetDatabaseProvider
import z6.Bootstrap

/**
 * The stored widgets, read from the app's one database through the application context kept at start.
 */
object WidgetRepository {

    fun loadItems(): List<WidgetBean>? = WidgetDatabaseProvider.getDatabase(Bootstrap.INSTANCE.context).beanDao().getAllWidgets()
}
