/*
 * Fills the RemoteViews of a photo-style widget from a widget configuration and a target date.
 * updateContent shows the date views and writes the title, using a size that depends on the
 * language string and the title length. It then writes a subtitle that joins a formatted date with
 * the absolute day count and applies a text colour code. Next it loads one of five bundled frames
 * or a downsampled user image, may blur it, and tints the background from the stored shader value.
 * setupPlaceholder is the empty-state counterpart and writes no date content.
 */
package com.gardavex.gooddays.widgets;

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

import util.CalendarFormatter;
import util.CalendarUtils;
import com.gardavex.gooddays.util.BitmapBlur;
import com.gardavex.gooddays.util.ColorUtils;

import java.io.File;
import java.util.Calendar;

import base.BaseWidget;

import res.ColorIds;
import res.ImageIds;
import res.LayoutIds;
import res.ResId;
import res.ResString;

import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.bean.WidgetBean;
import type.RepeatType;

public final class SmallPolaroidWidget extends BaseWidget {

    @Override
    public ComponentName getComponentName() {
        return new ComponentName("com.gardavex.gooddays", "com.gardavex.gooddays.widgets.SmallPolaroidWidget");
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.smallPolaroid;
    }

    @Override
    public int getWidgetType() {
        // The type number also feeds the log tag built in updateContent, so entries from this
        // widget appear under "Widget:7".
        return 7;
    }

    /**
     * Empty state: shows the placeholder and overlay and hides the date views, and updateContent
     * reverses every one of these visibilities.
     */
    @Override
    public void setupPlaceholder(Context context, RemoteViews views) {
        views.setTextViewText(ResId.emptyText, context.getString(ResString.emptyMessage));
        views.setViewVisibility(ResId.emptyView, View.VISIBLE);
        views.setViewVisibility(ResId.overlayView, View.VISIBLE);
        views.setViewVisibility(ResId.emptyText, View.VISIBLE);

        views.setViewVisibility(ResId.dateBadge, View.INVISIBLE);
        views.setViewVisibility(ResId.dateDecor, View.INVISIBLE);
        views.setViewVisibility(ResId.backgroundView, View.INVISIBLE);
    }

    @Override
    public void updateContent(Context context, RemoteViews views, WidgetBean widgetItemModel,
            TargetDayBean dateItemModel) {


        // Hides the empty-state views so a widget that showed the placeholder earlier does not keep
        // its overlay.
        views.setViewVisibility(ResId.overlayView, View.GONE);
        views.setViewVisibility(ResId.emptyView, View.GONE);
        views.setViewVisibility(ResId.emptyText, View.GONE);

        // Only the magnitude of diff is ever shown, so a date 3 days ahead and one 3 days past
        // render the same count.
        int diff = getDayDifference(dateItemModel);

        views.setViewVisibility(ResId.dateBadge, View.VISIBLE);
        views.setViewVisibility(ResId.dateDecor, View.VISIBLE);
        views.setViewVisibility(ResId.backgroundView, View.VISIBLE);

        views.setTextViewText(ResId.dateTitleView, dateItemModel.getTitle());

        // The language check reads a string resource, so the active locale decides the size.
        // English titles of up to 12 characters get 16sp and a 13-character title drops to 14sp. A
        // language matching neither branch keeps whatever size the layout gives.
        if ("EN".equals(context.getString(ResString.languageKey))) {
            if (dateItemModel.getTitle().length() <= 12) {
                views.setTextViewTextSize(ResId.dateTitleView, TypedValue.COMPLEX_UNIT_SP, 16f);
            } else {
                views.setTextViewTextSize(ResId.dateTitleView, TypedValue.COMPLEX_UNIT_SP, 14f);
            }
        }

        // Chinese titles use a tighter cutoff: 5 characters stay at 16sp, and 6 or more drop to
        // 13sp.
        if ("ZH".equals(context.getString(ResString.languageKey))) {
            if (dateItemModel.getTitle().length() <= 5) {
                views.setTextViewTextSize(ResId.dateTitleView, TypedValue.COMPLEX_UNIT_SP, 16f);
            } else {
                views.setTextViewTextSize(ResId.dateTitleView, TypedValue.COMPLEX_UNIT_SP, 13f);
            }
        }

        // subText stays empty for a repeat value matching none of the four branches, and the
        // subtitle then begins with " - ".
        String subText = "";
        int repeatType = dateItemModel.getRepeatType();
        // The stored repeat type is an int compared against enum ordinals, so it must follow the
        // declaration order of RepeatType.
        if (repeatType == RepeatType.NO_REPEAT.ordinal()) {
            if (!dateItemModel.isGregorian()) {
                subText = String.valueOf(dateItemModel.getLunarDateString());
            } else {
                Calendar calendar = dateItemModel.getCalendar();
                subText = CalendarFormatter.format(calendar);
            }
        } else if (repeatType == RepeatType.MONTHLY.ordinal()) {
            // For the recurring types the formatted date is the one CalendarUtils derives from the
            // stored calendar, not the stored date itself.
            Calendar monthStart = CalendarUtils.nextMonthlyDate(dateItemModel.getCalendar());
            subText = CalendarFormatter.format(monthStart);
        } else if (repeatType == RepeatType.WEEKLY.ordinal()) {
            Calendar weekStart = CalendarUtils.nextWeeklyDate(dateItemModel.getCalendar());
            subText = CalendarFormatter.format(weekStart);
        } else if (repeatType == RepeatType.YEARLY.ordinal()) {
            Calendar calendar = CalendarUtils.nextYearlyDate(dateItemModel.getCalendar());
            subText = CalendarFormatter.format(calendar);
        }

        // For example, a diff of -12 gives "<date> - 12 <daysSuffix>", and the sign is dropped by
        // Math.abs.
        views.setTextViewText(ResId.dateSubtitleView, subText + " - " + Math.abs(diff) + " " + context.getString(ResString.daysSuffix));

        // Text colour codes 0 and 2 share one colour and code 1 selects another. Any other code
        // leaves the colour already on the view. The colour goes to subtitleTextView, a different
        // id from the dateSubtitleView written above.
        if (widgetItemModel.getTextColor() == 2 || widgetItemModel.getTextColor() == 0) {
            views.setTextColor(ResId.subtitleTextView, context.getColor(ColorIds.day0TitleColor));
        }

        if (widgetItemModel.getTextColor() == 1) {
            views.setTextColor(ResId.subtitleTextView, context.getColor(ColorIds.alternateTextColor));
        }

        String imagePath = widgetItemModel.getImageFile();
        Bitmap finalBitmap;
        // Objects.equals lets a null image path fall through to the file branch instead of
        // throwing here. Each bundled key is compared in turn against its string resource.
        if (Objects.equals(imagePath, context.getString(ResString.imageKey1))) {
            // The frame is set as a resource and also decoded into a bitmap so the blur step below
            // can process it. The setImageViewBitmap call further down replaces this resource
            // image.
            views.setImageViewResource(ResId.imageView, ImageIds.photoFrame1);
            finalBitmap = BitmapFactory.decodeResource(context.getResources(), ImageIds.photoFrame1);
        } else if (Objects.equals(imagePath, context.getString(ResString.imageKey2))) {
            views.setImageViewResource(ResId.imageView, ImageIds.photoFrame2);
            finalBitmap = BitmapFactory.decodeResource(context.getResources(), ImageIds.photoFrame2);
        } else if (Objects.equals(imagePath, context.getString(ResString.imageKey3))) {
            views.setImageViewResource(ResId.imageView, ImageIds.photoFrame3);
            finalBitmap = BitmapFactory.decodeResource(context.getResources(), ImageIds.photoFrame3);
        } else if (Objects.equals(imagePath, context.getString(ResString.imageKey4))) {
            views.setImageViewResource(ResId.imageView, ImageIds.photoFrame4);
            finalBitmap = BitmapFactory.decodeResource(context.getResources(), ImageIds.photoFrame4);
        } else if (Objects.equals(imagePath, context.getString(ResString.imageKey5))) {
            views.setImageViewResource(ResId.imageView, ImageIds.photoFrame5);
            finalBitmap = BitmapFactory.decodeResource(context.getResources(), ImageIds.photoFrame5);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 halves each dimension of a user image, so 4000x3000 decodes as
            // 2000x1500 with a quarter of the pixels. Bundled frames are decoded at full size.
            options.inSampleSize = 2;

            finalBitmap = BitmapFactory.decodeFile(widgetItemModel.getImageFile(), options);
        }

        try {
            // The stored blur level is scaled down by 4, so 8 becomes a radius of 2; a zero
            // level, or a null bitmap, skips the blur.
            if (finalBitmap != null && widgetItemModel.getBlur() / 4f != 0f) {
                finalBitmap = BitmapBlur.blur(
                        context, finalBitmap, widgetItemModel.getBlur() / 4f
                );
            }
        } catch (Exception e) {
            // A blur failure keeps the unblurred bitmap instead of leaving the widget without an
            // image.
            e.printStackTrace();
        }

        // String.valueOf keeps the File constructor from receiving null. File.length returns 0 for
        // a path that does not exist, which includes the bundled-frame keys.
        Log.d("Widget:" + getWidgetType(), "Image Size: " + new File(String.valueOf(widgetItemModel.getImageFile())).length());

        // Whichever bitmap the blur step leaves, blurred or not, is what the widget shows.
        views.setImageViewBitmap(ResId.imageView, finalBitmap);

        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for anything else. That exception is not caught in this method.
        String hexColor = ColorUtils.toColor(widgetItemModel.getBlackShader());

        // The colour is applied to backgroundView, which updateContent made visible earlier.
        views.setInt(
                ResId.backgroundView,
                "setBackgroundColor",
                Color.parseColor(hexColor)
        );
    }
}
