package util

import android.content.Context

/**
 * Size of the device screen in pixels.
 */
object ScreenMetrics {

    /**
     * Pixels of the current orientation, so width and height swap when the screen rotates.
     */
    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun screenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
