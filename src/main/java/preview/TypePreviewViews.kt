package preview

import android.content.Context
import com.gardavex.gooddays.bean.TargetDayBean
import com.gardavex.gooddays.bean.WidgetBean
import com.gardavex.gooddays.widgets.LargeSquareWidget
import com.gardavex.gooddays.widgets.PolaroidWidget
import com.gardavex.gooddays.widgets.RectangleWidget
import com.gardavex.gooddays.widgets.SimpleWidget
import com.gardavex.gooddays.widgets.SmallPolaroidWidget
import com.gardavex.gooddays.widgets.SquareWidget
import preview.WidgetPreview.EditFunction

/** Square: colour tier only. */
class Type1PreviewView(context: Context, widget: WidgetBean, day: TargetDayBean) :
    ProviderPreviewView(context, widget, day, SquareWidget(), false, EditFunction.ALPHA)

/** Rectangle: a photo saved blurred with rounded corners, its transparency, text style. */
class Type2PreviewView(context: Context, widget: WidgetBean, day: TargetDayBean) :
    ProviderPreviewView(context, widget, day, RectangleWidget(), true, EditFunction.BACKGROUND, EditFunction.ALPHA, EditFunction.BLUR, EditFunction.TEXT_STYLE)

/** Polaroid: a photo, its blur, the frame shade. */
class Type3PreviewView(context: Context, widget: WidgetBean, day: TargetDayBean) :
    ProviderPreviewView(context, widget, day, PolaroidWidget(), false, EditFunction.BACKGROUND, EditFunction.BLUR, EditFunction.BRIGHTNESS)

/** Large square: as the rectangle. */
class Type4PreviewView(context: Context, widget: WidgetBean, day: TargetDayBean) :
    ProviderPreviewView(context, widget, day, LargeSquareWidget(), true, EditFunction.BACKGROUND, EditFunction.ALPHA, EditFunction.BLUR, EditFunction.TEXT_STYLE)

/** Simple: colour tier and text style. */
class Type6PreviewView(context: Context, widget: WidgetBean, day: TargetDayBean) :
    ProviderPreviewView(context, widget, day, SimpleWidget(), false, EditFunction.ALPHA, EditFunction.TEXT_STYLE)

/** Small polaroid: a photo, its blur (the corner rounding), the background shade. */
class Type7PreviewView(context: Context, widget: WidgetBean, day: TargetDayBean) :
    ProviderPreviewView(context, widget, day, SmallPolaroidWidget(), false, EditFunction.BACKGROUND, EditFunction.BLUR, EditFunction.BRIGHTNESS)
