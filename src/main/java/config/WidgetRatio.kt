package config

/** Crop aspect ratio of a widget type's background: rectangle 3:2, large square 16:14, others square. */
object WidgetRatio {

    /**
     * ratioX and ratioY must change together. Type 4 gives 16:14 and type 2 gives 3:2.
     */
    fun ratioX(widgetType: Int): Int = when (widgetType) {
        2 -> 3
        4 -> 16
        else -> 1
    }

    fun ratioY(widgetType: Int): Int = when (widgetType) {
        2 -> 2
        4 -> 14
        else -> 1
    }
}
