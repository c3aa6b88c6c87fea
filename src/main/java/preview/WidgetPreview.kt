package preview

import android.graphics.Bitmap

/** A live drawing of one widget that the editor redraws after each change of its settings. */
interface WidgetPreview {
    val sharedWidgetBitmap: Bitmap?
    val roundedBackground: Bitmap?
    val functionAbility: Map<EditFunction, Boolean>?

    fun onAlphaChanged()

    fun onBlurChanged()

    fun onBrightnessChanged()

    fun onTextStyleChanged()

    fun onBackgroundChanged()

    /**
     * Keys of functionAbility. The map itself may be null, and any key may be absent from it.
     */
    enum class EditFunction { BACKGROUND, ALPHA, BLUR, BRIGHTNESS, TEXT_STYLE }
}
