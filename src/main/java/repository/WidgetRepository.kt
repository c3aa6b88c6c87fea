package repository

import com.gardavex.gooddays.bean.WidgetBean
import com.gardavex.gooddays.database.WidgetDatabaseProvider
import com.gardavex.gooddays.Bootstrap

/**
 * The stored widgets, read from the app's one database through the application context kept at start.
 */
object WidgetRepository {

    /**
     * Bootstrap.INSTANCE must already hold its context. The database is fetched anew on each call.
     */
    fun loadItems(): List<WidgetBean>? = WidgetDatabaseProvider.getDatabase(Bootstrap.INSTANCE.context).beanDao().getAllWidgets()
}
