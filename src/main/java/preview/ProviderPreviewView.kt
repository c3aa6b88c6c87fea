/*
 * Each render builds a RemoteViews from the provider's layoutId, lets provider.updateContent fill
 * it from the widget and day, then applies it as this layout's only child. Alpha, brightness and
 * text style only rerender, while background and blur rebuild roundedBackground first. Height
 * always follows the widget type's crop ratio of the width given.
 */
package preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.widget.FrameLayout
import android.widget.RemoteViews
import base.BaseWidget
import com.gardavex.gooddays.bean.TargetDayBean
import com.gardavex.gooddays.bean.WidgetBean
import com.gardavex.gooddays.util.BitmapBlur
import com.gardavex.gooddays.util.ViewCapture
import config.WidgetRatio
import java.io.File
import java.io.FileOutputStream
import preview.WidgetPreview.EditFunction

/**
 * Draws the widget the way its provider does: the provider fills a fresh copy of its layout from
 * the widget's current settings. With [rounded], the background photo is drawn as the provider
 * will show it after saving: blurred by the blur setting, with rounded corners.
 */
open class ProviderPreviewView(
    context: Context,
    private val widget: WidgetBean,
    private val day: TargetDayBean,
    private val provider: BaseWidget,
    private val rounded: Boolean,
    vararg functions: EditFunction
) : FrameLayout(context), WidgetPreview {

    /**
     * Passed functions map to true; others are absent, not false.
     */
    override val functionAbility: Map<EditFunction, Boolean> = functions.associateWith { true }

    final override var roundedBackground: Bitmap? = null
        private set

    /**
     * Null until layout gives this view a nonzero size.
     */
    override val sharedWidgetBitmap: Bitmap?
        get() = if (width > 0 && height > 0) ViewCapture.captureView(this) else null

    init {
        onBackgroundChanged()
    }

    private fun redraw() {
        val views = RemoteViews(context.packageName, provider.layoutId)
        val path = widget.imageFile
        val shown = roundedBackground
        if (shown != null) {
            // imageFile points at the cached PNG only during updateContent and is restored after,
            // so the widget's stored path is left as it was. Each render overwrites the same file.
            val file = File(context.cacheDir, "preview_background.png")
            FileOutputStream(file).use { shown.compress(Bitmap.CompressFormat.PNG, 100, it) }
            widget.imageFile = file.path
        }
        provider.updateContent(context, views, widget, day)
        widget.imageFile = path
        removeAllViews()
        addView(views.apply(context.applicationContext, this))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val type = provider.widgetType
        // At width 900, type 2 gives 900 * 2 / 3 = 600, and type 4 gives 12600 / 16 = 787 by
        // integer division.
        val height = width * WidgetRatio.ratioY(type) / WidgetRatio.ratioX(type)
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }

    override fun onAlphaChanged() = redraw()

    override fun onBrightnessChanged() = redraw()

    override fun onTextStyleChanged() = redraw()

    override fun onBlurChanged() = onBackgroundChanged()

    override fun onBackgroundChanged() {
        val path = widget.imageFile
        // There is no bitmap when not rounded, when the path is null or starts with default, or
        // when decoding fails. The provider then reads the stored path.
        var bitmap = if (rounded && path != null && !path.startsWith("default")) BitmapFactory.decodeFile(path) else null
        if (bitmap != null && widget.blur > 0) {
            // The blur radius is a quarter of the setting: blur 20 gives 5.
            bitmap = BitmapBlur.blur(context, bitmap, widget.blur / 4f)
        }
        roundedBackground = bitmap?.let { round(it) }
        redraw()
    }

    private fun round(source: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // The radius is a sixteenth of the width: 800 px wide gives 50 px corners.
        val radius = source.width / 16f
        Canvas(result).drawRoundRect(RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()), radius, radius, paint)
        return result
    }
}
