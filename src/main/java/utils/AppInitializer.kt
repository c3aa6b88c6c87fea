package utils

import android.os.Bundle
import com.gardavex.gooddays.DateCountdownApp

/**
 * The screens' use of the analytics the application sets up.
 */
object AppInitializer {

    /** Checks the application has set up analytics: reading it first throws otherwise. */
    fun init() {
        DateCountdownApp.companion.firebaseAnalytics
    }

    fun logWidgetType(widgetType: Int) {
        // Event "widget_type" carries the type under key "type". Keep both names fixed so existing
        // reports continue.
        DateCountdownApp.companion.firebaseAnalytics.logEvent("widget_type", Bundle().apply { putInt("type", widgetType) })
    }
}
