/*
 * Renders the polaroid-style widget: a photo in a coloured frame, the day's title, its absolute
 * day count, a prefixed date line and today's date. setupPlaceholder shows the placeholder views
 * and hides the three polaroid groups. updateContent reverses that visibility and fills the texts,
 * then loads the photo from a built-in preset resource or a file, optionally blurs it, and sets it
 * together with the frame colour. The static updateWidget redraws one widget instance directly
 * with a given day.
 */
package com.gardavex.gooddays.widgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Objects;

import com.gardavex.gooddays.ui.activity.ItemSelectActivity;
import com.gardavex.gooddays.ui.activity.WidgetSplashActivity;
import com.gardavex.gooddays.util.DateUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import base.BaseWidget;

import res.ColorIds;
import res.ResId;
import res.LayoutIds;
import res.ImageIds;
import res.ResString;

import com.gardavex.gooddays.bean.WidgetBean;
import com.gardavex.gooddays.bean.TargetDayBean;
import type.RepeatType;
import com.gardavex.gooddays.util.BitmapBlur;
import com.gardavex.gooddays.util.ColorUtils;

public final class PolaroidWidget extends BaseWidget {
    @Override
    public int getLayoutId() {
        return LayoutIds.polaroidWidget;
    }

    @Override
    public int getWidgetType() {
        return 3;
    }

    /**
     * Taps lead to the day picker (ItemSelectActivity) and, once a day is bound, its settings.
     */
    @Override
    public Class<?> getSelectScreen() {
        return ItemSelectActivity.class;
    }

    @Override
    public Class<?> getSettingScreen() {
        return WidgetSplashActivity.class;
    }

    @Override
    public ComponentName getComponentName() {
        // The hard-coded strings must match this class's package and name.
        return new ComponentName("com.gardavex.gooddays", "com.gardavex.gooddays.widgets.PolaroidWidget");
    }

    /**
     * Draws the widget with the day just picked for it in ItemSelectActivity.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, TargetDayBean item, WidgetBean widgetBean) {
        // A fresh instance is enough because the class holds no fields; the widget id is read from
        // widgetBean, so the bean must carry the id of the widget to redraw.
        new PolaroidWidget().pushViews(context, appWidgetManager, widgetBean.getWidgetId(), widgetBean, item);
    }

    @Override
    public void setupPlaceholder(Context context, RemoteViews views) {
        views.setTextViewText(ResId.placeholderText, context.getString(ResString.placeholderTitle));
        views.setViewVisibility(ResId.placeholderImage, View.VISIBLE);
        views.setViewVisibility(ResId.placeholderView, View.VISIBLE);
        views.setViewVisibility(ResId.placeholderText, View.VISIBLE);
        // INVISIBLE, not GONE, so the hidden polaroid views still keep their layout space behind
        // the placeholder.
        views.setViewVisibility(ResId.polaroidContent, View.INVISIBLE);
        views.setViewVisibility(ResId.polaroidDetails, View.INVISIBLE);
        views.setViewVisibility(ResId.polaroidFrame, View.INVISIBLE);
    }

    @Override
    public void updateContent(Context context, RemoteViews views, WidgetBean widgetItemModel, TargetDayBean dateItemModel) {
        float f;
        Bitmap bitmap;
        // The difference is taken once and only its absolute value is shown; this widget has no
        // before, today or after styling.
        int dayDifference = getDayDifference(dateItemModel);
        // Each view that setupPlaceholder changed is switched back, since the same widget can show
        // the placeholder first and a day later.
        views.setViewVisibility(ResId.placeholderText, View.GONE);
        views.setViewVisibility(ResId.placeholderView, View.GONE);
        views.setViewVisibility(ResId.placeholderImage, View.GONE);
        views.setViewVisibility(ResId.polaroidContent, View.VISIBLE);
        views.setViewVisibility(ResId.polaroidDetails, View.VISIBLE);
        views.setViewVisibility(ResId.polaroidFrame, View.VISIBLE);
        views.setTextViewText(ResId.polaroidTitle, dateItemModel.getTitle());
        // The size change runs only when the languageCode resource equals "EN"; other languages
        // keep the layout's title size and never read the title length.
        if ("EN".equals(context.getString(ResString.languageCode))) {
            // A null title throws here, so an English title must not be null. Titles of up to 15
            // characters use 22sp and longer ones 16sp.
            if (dateItemModel.getTitle().length() <= 15) {
                f = 22.0f;
            } else {
                f = 16.0f;
            }
            views.setTextViewTextSize(ResId.polaroidTitle, TypedValue.COMPLEX_UNIT_SP, f);
        }
        views.setTextViewText(ResId.polaroidCount, String.valueOf(Math.abs(dayDifference)));
        StringBuilder sb = new StringBuilder();
        int dateType = dateItemModel.getRepeatType();
        // Every branch starts with the datePrefix string. One-off dates and any repeat type
        // matching none of the four (the final else) both show the stored date, through
        // toDateString when isGregorian() is set and getDateText otherwise.
        if (dateType == RepeatType.NO_REPEAT.ordinal()) {
            if (dateItemModel.isGregorian()) {
                sb.append(context.getString(ResString.datePrefix));
                sb.append(dateItemModel.toDateString());
            } else {
                sb.append(context.getString(ResString.datePrefix));
                sb.append(dateItemModel.getDateText());
            }
        } else {
            // Repeating dates go through toLocalDate, a DateUtils next-occurrence helper and
            // formatDate, so the line shows the coming date rather than the stored one.
            if (dateType == RepeatType.MONTHLY.ordinal()) {
                sb.append(context.getString(ResString.datePrefix));
                sb.append(DateUtils.formatDate(DateUtils.nextOccurrence(dateItemModel.toLocalDate())));
            } else {
                if (dateType == RepeatType.WEEKLY.ordinal()) {
                    sb.append(context.getString(ResString.datePrefix));
                    sb.append(DateUtils.formatDate(DateUtils.nextSameWeekday(dateItemModel.toLocalDate())));
                } else {
                    if (dateType == RepeatType.YEARLY.ordinal()) {
                        sb.append(context.getString(ResString.datePrefix));
                        sb.append(DateUtils.formatDate(DateUtils.nextAnniversary(dateItemModel.toLocalDate())));
                    } else {
                        if (dateItemModel.isGregorian()) {
                            sb.append(context.getString(ResString.datePrefix));
                            sb.append(dateItemModel.toDateString());
                        } else {
                            sb.append(context.getString(ResString.datePrefix));
                            sb.append(dateItemModel.getDateText());
                        }
                    }
                }
            }
        }
        views.setTextViewText(ResId.polaroidDate, sb);
        // Only text colours 0, 1 and 2 recolour the count and today texts; other values keep the
        // layout colours.
        if (widgetItemModel.getTextColor() == 2 || widgetItemModel.getTextColor() == 0) {
            // Styles 0 and 2 both take themePrimary0 and style 1 takes themeMono0; alpha is not
            // read, so the shade is always theme 0.
            views.setTextColor(ResId.polaroidToday, context.getColor(ColorIds.themePrimary0));
            views.setTextColor(ResId.polaroidCount, context.getColor(ColorIds.themePrimary0));
        }
        if (widgetItemModel.getTextColor() == 1) {
            views.setTextColor(ResId.polaroidToday, context.getColor(ColorIds.themeMono0));
            views.setTextColor(ResId.polaroidCount, context.getColor(ColorIds.themeMono0));
        }
        // The current date is formatted in the default locale with a four-digit year and two-digit
        // month and day separated by slashes; it is read only when the widget is redrawn.
        Date day = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        views.setTextViewText(ResId.polaroidToday, context.getString(ResString.todayPrefix) + sdf.format(day));
        String imagePath = widgetItemModel.getImageFile();
        // Built-in sample photos are selected by name; anything else is a file path.
        if (Objects.equals(imagePath, context.getString(ResString.presetImageName1))) {
            // The setImageViewBitmap call at the end replaces this resource, since RemoteViews
            // applies its actions in order; the preset is also decoded so it can be blurred like a
            // file photo.
            views.setImageViewResource(ResId.polaroidImage, ImageIds.presetImage1);
            bitmap = BitmapFactory.decodeResource(context.getResources(), ImageIds.presetImage1);
        } else if (Objects.equals(imagePath, context.getString(ResString.presetImageName2))) {
            views.setImageViewResource(ResId.polaroidImage, ImageIds.presetImage2);
            bitmap = BitmapFactory.decodeResource(context.getResources(), ImageIds.presetImage2);
        } else if (Objects.equals(imagePath, context.getString(ResString.presetImageName3))) {
            views.setImageViewResource(ResId.polaroidImage, ImageIds.presetImage3);
            bitmap = BitmapFactory.decodeResource(context.getResources(), ImageIds.presetImage3);
        } else if (Objects.equals(imagePath, context.getString(ResString.presetImageName4))) {
            views.setImageViewResource(ResId.polaroidImage, ImageIds.presetImage4);
            bitmap = BitmapFactory.decodeResource(context.getResources(), ImageIds.presetImage4);
        } else if (Objects.equals(imagePath, context.getString(ResString.presetImageName5))) {
            views.setImageViewResource(ResId.polaroidImage, ImageIds.presetImage5);
            bitmap = BitmapFactory.decodeResource(context.getResources(), ImageIds.presetImage5);
        } else {
            // inSampleSize 2 decodes at half width and half height, a quarter of the pixels: a
            // 4000 by 3000 photo becomes 2000 by 1500. An unreadable file leaves bitmap null.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            bitmap = BitmapFactory.decodeFile(widgetItemModel.getImageFile(), options);
        }
        try {
            // getBlur()/4 is the value passed to BitmapBlur: blur 0 skips the call and blur 10
            // passes 2.5. A null bitmap is never blurred.
            if (bitmap != null && (!(widgetItemModel.getBlur() / 4.0f == 0.0f))) {
                bitmap = BitmapBlur.blur(context, bitmap, widgetItemModel.getBlur() / 4.0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // File.length returns 0 for a name that is not an existing file, as with a preset name.
        Log.d("Widget:" + getWidgetType(), "Image Size: " + new File(String.valueOf(widgetItemModel.getImageFile())).length());
        // A null bitmap clears the image, so a file that failed to decode shows no picture.
        views.setImageViewBitmap(ResId.polaroidImage, bitmap);
        // ColorUtils.toColor must return a string Color.parseColor accepts, such as #RRGGBB or
        // #AARRGGBB; otherwise parseColor throws IllegalArgumentException.
        views.setInt(ResId.polaroidFrame, "setBackgroundColor", Color.parseColor(ColorUtils.toColor(widgetItemModel.getBlackShader())));
    }
}
