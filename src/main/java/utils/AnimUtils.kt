package utils

import android.view.View

/**
 * Alpha fades of a view.
 */
object AnimUtils {

    /** Fades the view out, then takes it away. */
    fun fadeOut(view: View, duration: Long) {
        // GONE is set only after the fade ends, so the layout keeps the view's space meanwhile.
        view.animate().alpha(0f).setDuration(duration).withEndAction { view.visibility = View.GONE }.start()
    }

    /** Shows the view from transparent. */
    fun fadeIn(view: View, duration: Long) {
        // Alpha is set before visibility, so there is no flash at full opacity.
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(duration).start()
    }
}
