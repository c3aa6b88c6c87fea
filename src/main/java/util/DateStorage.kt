package util

import com.gardavex.gooddays.bean.IntBox
import com.gardavex.gooddays.bean.TargetDayBean
import com.gardavex.gooddays.util.WidgetUpdater
import org.greenrobot.eventbus.EventBus
import com.gardavex.gooddays.Bootstrap

/**
 * After a day is written: the widgets redraw and the home list reloads (IntBox 2, as an edit).
 */
object DateStorage {

    fun store(date: TargetDayBean) {
        // Call this after the write: both the redraw and the reloaded list read the stored day.
        WidgetUpdater.updateAllWidgets(Bootstrap.INSTANCE.context)
        EventBus.getDefault().post(IntBox.of(2))
    }
}
