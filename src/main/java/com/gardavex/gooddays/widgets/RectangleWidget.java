/*
 * Draws the rectangle widget (type 2) into a RemoteViews from a WidgetBean of look settings and a
 * TargetDayBean holding a titled date and its repeat type. setupPlaceholder resets every view to a
 * tier-0 empty state with an overlay shown, and updateContent hides that overlay and then runs
 * three steps. bindBackground applies either a decoded user image or styling chosen by alpha / 10
 * and by the sign of the day difference. applyScreenTextSize enlarges the day count on one exact
 * screen size. bindDateText writes the title, the absolute day count and a date line, then colors
 * the texts by text-color mode and tier.
 */
package com.gardavex.gooddays.widgets;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import java.io.File;

import base.BaseWidget;

import util.CalendarFormatter;
import util.CalendarUtils;
import com.gardavex.gooddays.util.BitmapUtils;
import util.ScreenMetrics;

import res.BackgroundIds;
import res.ColorIds;
import res.LayoutIds;
import res.ResId;
import res.ResString;

import type.DatePosition;
import type.RepeatType;

import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.bean.WidgetBean;

/**
 * Holds no fields, so each render depends only on the Context, RemoteViews and beans passed to
 * each call.
 */
public final class RectangleWidget extends BaseWidget {
    @Override
    public ComponentName getComponentName() {
        // The class string equals this class's own fully qualified name, so renaming or moving the
        // class means changing this literal too.
        return new ComponentName(
                "com.gardavex.gooddays",
                "com.gardavex.gooddays.widgets.RectangleWidget"
        );
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.widgetRectangle;
    }

    @Override
    public int getWidgetType() {
        // The same number goes into the log tag in bindBackground, giving "Widget:2".
        return 2;
    }

    @Override
    public void setupPlaceholder(Context context, RemoteViews remoteViews) {
        // Blanks the day count and date and shows the empty-title string, so no text from an
        // earlier item stays visible.
        remoteViews.setTextViewText(ResId.rectangleDays, "");
        remoteViews.setTextViewText(ResId.rectangleDate, "");
        remoteViews.setTextViewText(ResId.rectangleTitle, context.getString(ResString.emptyTitle));
        remoteViews.setViewVisibility(ResId.rectangleEmpty, View.VISIBLE);
        // A null bitmap clears any user image that bindBackground set on an earlier update.
        remoteViews.setImageViewBitmap(ResId.rectangleImage, null);
        // bindBackground picks this same tier-0 "after" title drawable for progress 0 to 9 with a
        // future date, so the placeholder looks like a tier-0 item with its texts cleared.
        remoteViews.setInt(ResId.rectangleTitle, "setBackgroundResource", BackgroundIds.titleAfterTier0);
        remoteViews.setInt(ResId.rectangleDays, "setBackgroundColor", context.getColor(ColorIds.tier0Primary));
        remoteViews.setInt(ResId.rectanglePanel, "setBackgroundResource", BackgroundIds.panelTier0);
        remoteViews.setInt(ResId.rectangleDate, "setBackgroundResource", BackgroundIds.dateTier0);
        // Title, days and date get tier 0's primary, secondary and tertiary colors, the set
        // bindDateText applies for text color 0 at tier 0.
        remoteViews.setTextColor(ResId.rectangleTitle, context.getColor(ColorIds.tier0Primary));
        remoteViews.setTextColor(ResId.rectangleDays, context.getColor(ColorIds.tier0Secondary));
        remoteViews.setTextColor(ResId.rectangleDate, context.getColor(ColorIds.tier0Tertiary));
        // Only the reset sets the root background, and updateContent never changes it.
        remoteViews.setInt(ResId.rectangleRoot, "setBackgroundResource", BackgroundIds.rectangleRootEmpty);
    }

    @Override
    public void updateContent(
            Context context,
            RemoteViews remoteViews,
            WidgetBean widgetItemModel,
            TargetDayBean dateItemModel
    ) {
        // Hides the empty-state overlay that setupPlaceholder made visible.
        remoteViews.setViewVisibility(ResId.rectangleEmpty, View.GONE);
        // The three steps touch different view properties: bindBackground sets the image and
        // backgrounds, applyScreenTextSize sets the day-count size, and bindDateText sets the
        // texts and text colors. Their order therefore does not change the result.
        bindBackground(context, remoteViews, widgetItemModel, dateItemModel);
        applyScreenTextSize(context, remoteViews);
        bindDateText(context, remoteViews, widgetItemModel, dateItemModel);
    }

    private void bindBackground(
            Context context,
            RemoteViews remoteViews,
            WidgetBean widgetItemModel,
            TargetDayBean dateItemModel
    ) {
        // Assigned only in the image branch; the tier path below uses drawables instead of a
        // bitmap.
        Bitmap bitmap;
        // A user image replaces the tier backgrounds unless it is one of the bundled defaults
        if (widgetItemModel.getImageFile() != null && !widgetItemModel.getImageFile().startsWith("default")) {
            // The file decodes at full resolution unless it has more pixels than the screen.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = BitmapUtils.sampleSizeWithinScreen(context, widgetItemModel.getImageFile());
            bitmap = BitmapFactory.decodeFile(widgetItemModel.getImageFile(), options);
            // With progress 0 the image stays opaque. Otherwise its opacity is 90 minus progress
            // percent, so progress 30 gives 60%.
            if (widgetItemModel.getAlpha() != 0) {
                bitmap = BitmapUtils.applyAlpha(bitmap, (widgetItemModel.getAlpha() * -1) + 90);
            }
            // Logs the file's length in bytes under the tag "Widget:2"; File.length reports 0 when
            // the file does not exist.
            Log.d("Widget:" + getWidgetType(), "Image Size: " + new File(String.valueOf(widgetItemModel.getImageFile())).length());
            remoteViews.setImageViewBitmap(ResId.rectangleImage, bitmap);
            // In the image branch the title takes one drawable whatever the date position, and the
            // days, panel and date views take image styling instead of tier styling.
            remoteViews.setInt(ResId.rectangleTitle, "setBackgroundResource", BackgroundIds.titleImage);
            remoteViews.setInt(ResId.rectangleDays, "setBackgroundColor", context.getColor(ColorIds.imagePrimary));
            remoteViews.setInt(ResId.rectanglePanel, "setBackgroundResource", BackgroundIds.panelImage);
            remoteViews.setInt(ResId.rectangleDate, "setBackgroundResource", BackgroundIds.dateImage);
            // Returning here skips the tier lookup, so with a user image the alpha value only
            // changes the bitmap's opacity.
            return;
        }

        // Integer division by ten gives the tier, so progress 0 to 9 is tier 0 and progress 57 is
        // tier 5. The switch below covers tiers 0 to 9; progress 100 takes tier 9.
        int progressTier = Math.min(widgetItemModel.getAlpha() / 10, 9);
        // Only the sign of the difference matters here; its size is shown by bindDateText.
        int diffDays = getDayDifference(dateItemModel);
        // The three tests below cover every int, so exactly one of them sets the final position;
        // for example -3 gives BEFORE and 0 keeps TODAY.
        DatePosition datePosition = DatePosition.TODAY;
        if (diffDays > 0) {
            datePosition = DatePosition.AFTER;
        }
        if (diffDays == 0) {
            datePosition = DatePosition.TODAY;
        }
        if (diffDays < 0) {
            datePosition = DatePosition.BEFORE;
        }

        // Every case of the switch below assigns all six. The value named BackButton ends on
        // rectanglePanel and the one named OpenButton ends on rectangleDate.
        int backgroundDrawableBefore = 0;
        int backgroundDrawableToday = 0;
        int backgroundDrawableAfter = 0;
        int detailColorRes = 0;
        int backgroundDrawableBackButton = 0;
        int backgroundDrawableOpenButton = 0;
        // Each case draws all six values from the same tier index; for example progress 57 is tier
        // 5, giving titleBeforeTier5, titleTodayTier5, titleAfterTier5, tier5Primary, panelTier5
        // and dateTier5.
        switch (progressTier) {
            case 0:
                backgroundDrawableBefore = BackgroundIds.titleBeforeTier0;
                backgroundDrawableToday = BackgroundIds.titleTodayTier0;
                backgroundDrawableAfter = BackgroundIds.titleAfterTier0;
                detailColorRes = ColorIds.tier0Primary;
                backgroundDrawableBackButton = BackgroundIds.panelTier0;
                backgroundDrawableOpenButton = BackgroundIds.dateTier0;
                break;
            case 1:
                backgroundDrawableBefore = BackgroundIds.titleBeforeTier1;
                backgroundDrawableToday = BackgroundIds.titleTodayTier1;
                backgroundDrawableAfter = BackgroundIds.titleAfterTier1;
                detailColorRes = ColorIds.tier1Primary;
                backgroundDrawableBackButton = BackgroundIds.panelTier1;
                backgroundDrawableOpenButton = BackgroundIds.dateTier1;
                break;
            case 2:
                backgroundDrawableBefore = BackgroundIds.titleBeforeTier2;
                backgroundDrawableToday = BackgroundIds.titleTodayTier2;
                backgroundDrawableAfter = BackgroundIds.titleAfterTier2;
                detailColorRes = ColorIds.tier2Primary;
                backgroundDrawableBackButton = BackgroundIds.panelTier2;
                backgroundDrawableOpenButton = BackgroundIds.dateTier2;
                break;
            case 3:
                backgroundDrawableBefore = BackgroundIds.titleBeforeTier3;
                backgroundDrawableToday = BackgroundIds.titleTodayTier3;
                backgroundDrawableAfter = BackgroundIds.titleAfterTier3;
                detailColorRes = ColorIds.tier3Primary;
                backgroundDrawableBackButton = BackgroundIds.panelTier3;
                backgroundDrawableOpenButton = BackgroundIds.dateTier3;
                break;
            case 4:
                backgroundDrawableBefore = BackgroundIds.titleBeforeTier4;
                backgroundDrawableToday = BackgroundIds.titleTodayTier4;
                backgroundDrawableAfter = BackgroundIds.titleAfterTier4;
                detailColorRes = ColorIds.tier4Primary;
                backgroundDrawableBackButton = BackgroundIds.panelTier4;
                backgroundDrawableOpenButton = BackgroundIds.dateTier4;
                break;
            case 5:
                backgroundDrawableBefore = BackgroundIds.titleBeforeTier5;
                backgroundDrawableToday = BackgroundIds.titleTodayTier5;
                backgroundDrawableAfter = BackgroundIds.titleAfterTier5;
                detailColorRes = ColorIds.tier5Primary;
                backgroundDrawableBackButton = BackgroundIds.panelTier5;
                backgroundDrawableOpenButton = BackgroundIds.dateTier5;
                break;
            case 6:
                backgroundDrawableBefore = BackgroundIds.titleBeforeTier6;
                backgroundDrawableToday = BackgroundIds.titleTodayTier6;
                backgroundDrawableAfter = BackgroundIds.titleAfterTier6;
                detailColorRes = ColorIds.tier6Primary;
                backgroundDrawableBackButton = BackgroundIds.panelTier6;
                backgroundDrawableOpenButton = BackgroundIds.dateTier6;
                break;
            case 7:
                backgroundDrawableBefore = BackgroundIds.titleBeforeTier7;
                backgroundDrawableToday = BackgroundIds.titleTodayTier7;
                backgroundDrawableAfter = BackgroundIds.titleAfterTier7;
                detailColorRes = ColorIds.tier7Primary;
                backgroundDrawableBackButton = BackgroundIds.panelTier7;
                backgroundDrawableOpenButton = BackgroundIds.dateTier7;
                break;
            case 8:
                backgroundDrawableBefore = BackgroundIds.titleBeforeTier8;
                backgroundDrawableToday = BackgroundIds.titleTodayTier8;
                backgroundDrawableAfter = BackgroundIds.titleAfterTier8;
                detailColorRes = ColorIds.tier8Primary;
                backgroundDrawableBackButton = BackgroundIds.panelTier8;
                backgroundDrawableOpenButton = BackgroundIds.dateTier8;
                break;
            case 9:
                backgroundDrawableBefore = BackgroundIds.titleBeforeTier9;
                backgroundDrawableToday = BackgroundIds.titleTodayTier9;
                backgroundDrawableAfter = BackgroundIds.titleAfterTier9;
                detailColorRes = ColorIds.tier9Primary;
                backgroundDrawableBackButton = BackgroundIds.panelTier9;
                backgroundDrawableOpenButton = BackgroundIds.dateTier9;
                break;
        }

        // Only the title background depends on the date position; for example a difference of 12
        // days gives AFTER and the tier's titleAfter drawable.
        switch (datePosition) {
            case TODAY:
                remoteViews.setInt(ResId.rectangleTitle, "setBackgroundResource", backgroundDrawableToday);
                break;
            case BEFORE:
                remoteViews.setInt(ResId.rectangleTitle, "setBackgroundResource", backgroundDrawableBefore);
                break;
            case AFTER:
                remoteViews.setInt(ResId.rectangleTitle, "setBackgroundResource", backgroundDrawableAfter);
                break;
        }
        // The days view takes a color value resolved through getColor and set with
        // setBackgroundColor. The title, panel and date views take drawable resource ids instead.
        remoteViews.setInt(ResId.rectangleDays, "setBackgroundColor", context.getColor(detailColorRes));
        remoteViews.setInt(ResId.rectanglePanel, "setBackgroundResource", backgroundDrawableBackButton);
        remoteViews.setInt(ResId.rectangleDate, "setBackgroundResource", backgroundDrawableOpenButton);
    }

    /**
     * Builds the date line from the repeat type. For a repeating item the date shown is its next
     * occurrence, and a non-repeating item uses its own date.
     */
    private void bindDateText(
            Context context,
            RemoteViews remoteViews,
            WidgetBean widgetItemModel,
            TargetDayBean dateItemModel
    ) {
        // If the repeat type matches none of the four branches, the builder stays empty and the
        // date view shows no text.
        StringBuilder dateBuilder = new StringBuilder();
        // Repeat types are stored as ints and compared with enum ordinals, so the stored numbers
        // depend on RepeatType's declaration order; reordering its constants changes which branch
        // matches.
        if (dateItemModel.getRepeatType() == RepeatType.NO_REPEAT.ordinal()) {
            // Gregorian items format their Calendar, while the others show their stored date text
            // as given.
            if (dateItemModel.isGregorian()) {
                dateBuilder.append(context.getString(ResString.datePrefix))
                        .append(CalendarFormatter.format(dateItemModel.getCalendar()));
            } else {
                dateBuilder.append(context.getString(ResString.datePrefix))
                        .append(dateItemModel.getDateText());
            }
            // In this branch the day label always comes from getCalendar, even when the shown date
            // is the stored text.
            dateBuilder.append(" ")
                    .append(CalendarUtils.INSTANCE.getDayLabel(context, dateItemModel.getCalendar()));
        } else if (dateItemModel.getRepeatType() == RepeatType.MONTHLY.ordinal()) {
            dateBuilder.append(context.getString(ResString.datePrefix));
            // The same nextMonthlyDate call is made twice, once for each of the two formats that are
            // joined by a space.
            dateBuilder.append(CalendarFormatter.format(CalendarUtils.nextMonthlyDate(
                    dateItemModel.getCalendar()
            )));
            dateBuilder.append(" ");
            dateBuilder.append(CalendarUtils.INSTANCE.getDayLabel(
                    context,
                    CalendarUtils.nextMonthlyDate(dateItemModel.getCalendar())
            ));
        } else if (dateItemModel.getRepeatType() == RepeatType.WEEKLY.ordinal()) {
            // The weekly branch repeats the monthly pattern: prefix, formatted next occurrence, a
            // space and that occurrence's day label, with the next date computed twice.
            dateBuilder.append(context.getString(ResString.datePrefix));
            dateBuilder.append(CalendarFormatter.format(CalendarUtils.nextWeeklyDate(
                    dateItemModel.getCalendar()
            )));
            dateBuilder.append(" ");
            dateBuilder.append(CalendarUtils.INSTANCE.getDayLabel(
                    context,
                    CalendarUtils.nextWeeklyDate(dateItemModel.getCalendar())
            ));
        } else if (dateItemModel.getRepeatType() == RepeatType.YEARLY.ordinal()) {
            // Yearly uses nextYearlyDate for both the formatted date and the day label.
            dateBuilder.append(context.getString(ResString.datePrefix));
            dateBuilder.append(CalendarFormatter.format(CalendarUtils.nextYearlyDate(
                    dateItemModel.getCalendar()
            )));
            dateBuilder.append(" ");
            dateBuilder.append(CalendarUtils.INSTANCE.getDayLabel(
                    context,
                    CalendarUtils.nextYearlyDate(dateItemModel.getCalendar())
            ));
        }

        // The texts do not depend on the date position, which shows only through the title
        // background set in bindBackground.
        remoteViews.setTextViewText(ResId.rectangleTitle, dateItemModel.getTitle());
        // The absolute value drops the sign, so 5 days past and 5 days ahead both show "5".
        // getDayDifference is called here a second time, after its call in bindBackground.
        remoteViews.setTextViewText(ResId.rectangleDays, String.valueOf(Math.abs(getDayDifference(dateItemModel))));
        // The StringBuilder is passed directly as a CharSequence, without toString.
        remoteViews.setTextViewText(ResId.rectangleDate, dateBuilder);

        // Each tier of ten progress points has its own color set; progress 100 takes tier 9's
        int progressTier = Math.min(widgetItemModel.getAlpha() / 10, 9);
        // Colors 1, 2 and 3 end on the title, days and date texts respectively.
        int progressColor1 = 0;
        int progressColor2 = 0;
        int progressColor3 = 0;
        // Text color 1 puts the tier's monochrome color on all three texts; for example progress
        // 42 gives tier4Monochrome everywhere.
        if (widgetItemModel.getTextColor() == 1) {
            switch (progressTier) {
                case 0:
                    progressColor1 = ColorIds.tier0Monochrome;
                    progressColor2 = ColorIds.tier0Monochrome;
                    progressColor3 = ColorIds.tier0Monochrome;
                    break;
                case 1:
                    progressColor1 = ColorIds.tier1Monochrome;
                    progressColor2 = ColorIds.tier1Monochrome;
                    progressColor3 = ColorIds.tier1Monochrome;
                    break;
                case 2:
                    progressColor1 = ColorIds.tier2Monochrome;
                    progressColor2 = ColorIds.tier2Monochrome;
                    progressColor3 = ColorIds.tier2Monochrome;
                    break;
                case 3:
                    progressColor1 = ColorIds.tier3Monochrome;
                    progressColor2 = ColorIds.tier3Monochrome;
                    progressColor3 = ColorIds.tier3Monochrome;
                    break;
                case 4:
                    progressColor1 = ColorIds.tier4Monochrome;
                    progressColor2 = ColorIds.tier4Monochrome;
                    progressColor3 = ColorIds.tier4Monochrome;
                    break;
                case 5:
                    progressColor1 = ColorIds.tier5Monochrome;
                    progressColor2 = ColorIds.tier5Monochrome;
                    progressColor3 = ColorIds.tier5Monochrome;
                    break;
                case 6:
                    progressColor1 = ColorIds.tier6Monochrome;
                    progressColor2 = ColorIds.tier6Monochrome;
                    progressColor3 = ColorIds.tier6Monochrome;
                    break;
                case 7:
                    progressColor1 = ColorIds.tier7Monochrome;
                    progressColor2 = ColorIds.tier7Monochrome;
                    progressColor3 = ColorIds.tier7Monochrome;
                    break;
                case 8:
                    progressColor1 = ColorIds.tier8Monochrome;
                    progressColor2 = ColorIds.tier8Monochrome;
                    progressColor3 = ColorIds.tier8Monochrome;
                    break;
                case 9:
                    progressColor1 = ColorIds.tier9Monochrome;
                    progressColor2 = ColorIds.tier9Monochrome;
                    progressColor3 = ColorIds.tier9Monochrome;
                    break;
            }
        } else if (widgetItemModel.getTextColor() == 2) {
            switch (progressTier) {
                case 0:
                    progressColor1 = ColorIds.tier0Primary;
                    progressColor2 = ColorIds.tier0Primary;
                    progressColor3 = ColorIds.tier0Primary;
                    break;
                case 1:
                    progressColor1 = ColorIds.tier1Primary;
                    progressColor2 = ColorIds.tier1Primary;
                    progressColor3 = ColorIds.tier1Primary;
                    break;
                case 2:
                    progressColor1 = ColorIds.tier2Primary;
                    progressColor2 = ColorIds.tier2Primary;
                    progressColor3 = ColorIds.tier2Primary;
                    break;
                case 3:
                    progressColor1 = ColorIds.tier3Primary;
                    progressColor2 = ColorIds.tier3Primary;
                    progressColor3 = ColorIds.tier3Primary;
                    break;
                case 4:
                    progressColor1 = ColorIds.tier4Primary;
                    progressColor2 = ColorIds.tier4Primary;
                    progressColor3 = ColorIds.tier4Primary;
                    break;
                case 5:
                    progressColor1 = ColorIds.tier5Primary;
                    progressColor2 = ColorIds.tier5Primary;
                    progressColor3 = ColorIds.tier5Primary;
                    break;
                case 6:
                    progressColor1 = ColorIds.tier6Primary;
                    progressColor2 = ColorIds.tier6Primary;
                    progressColor3 = ColorIds.tier6Primary;
                    break;
                case 7:
                    progressColor1 = ColorIds.tier7Primary;
                    progressColor2 = ColorIds.tier7Primary;
                    progressColor3 = ColorIds.tier7Primary;
                    break;
                case 8:
                    progressColor1 = ColorIds.tier8Primary;
                    progressColor2 = ColorIds.tier8Primary;
                    progressColor3 = ColorIds.tier8Primary;
                    break;
                case 9:
                    progressColor1 = ColorIds.tier9Primary;
                    progressColor2 = ColorIds.tier9Primary;
                    progressColor3 = ColorIds.tier9Primary;
                    break;
            }
        }
        // This is a separate if rather than an else-if, but the text-color values differ, so at
        // most one of the four blocks runs. Value 0 gives each text its own shade: primary,
        // secondary and tertiary.
        if (widgetItemModel.getTextColor() == 0) {
            switch (progressTier) {
                case 0:
                    progressColor1 = ColorIds.tier0Primary;
                    progressColor2 = ColorIds.tier0Secondary;
                    progressColor3 = ColorIds.tier0Tertiary;
                    break;
                case 1:
                    progressColor1 = ColorIds.tier1Primary;
                    progressColor2 = ColorIds.tier1Secondary;
                    progressColor3 = ColorIds.tier1Tertiary;
                    break;
                case 2:
                    progressColor1 = ColorIds.tier2Primary;
                    progressColor2 = ColorIds.tier2Secondary;
                    progressColor3 = ColorIds.tier2Tertiary;
                    break;
                case 3:
                    progressColor1 = ColorIds.tier3Primary;
                    progressColor2 = ColorIds.tier3Secondary;
                    progressColor3 = ColorIds.tier3Tertiary;
                    break;
                case 4:
                    progressColor1 = ColorIds.tier4Primary;
                    progressColor2 = ColorIds.tier4Secondary;
                    progressColor3 = ColorIds.tier4Tertiary;
                    break;
                case 5:
                    progressColor1 = ColorIds.tier5Primary;
                    progressColor2 = ColorIds.tier5Secondary;
                    progressColor3 = ColorIds.tier5Tertiary;
                    break;
                case 6:
                    progressColor1 = ColorIds.tier6Primary;
                    progressColor2 = ColorIds.tier6Secondary;
                    progressColor3 = ColorIds.tier6Tertiary;
                    break;
                case 7:
                    progressColor1 = ColorIds.tier7Primary;
                    progressColor2 = ColorIds.tier7Secondary;
                    progressColor3 = ColorIds.tier7Tertiary;
                    break;
                case 8:
                    progressColor1 = ColorIds.tier8Primary;
                    progressColor2 = ColorIds.tier8Secondary;
                    progressColor3 = ColorIds.tier8Tertiary;
                    break;
                case 9:
                    progressColor1 = ColorIds.tier9Primary;
                    progressColor2 = ColorIds.tier9Secondary;
                    progressColor3 = ColorIds.tier9Tertiary;
                    break;
            }
        }
        // Text color 3 ignores the tier and uses the image colors; imagePrimary is also the days
        // background color in bindBackground's image branch.
        if (widgetItemModel.getTextColor() == 3) {
            progressColor1 = ColorIds.imagePrimary;
            progressColor2 = ColorIds.imageSecondary;
            progressColor3 = ColorIds.imageTertiary;
        }

        // getColor turns the ids chosen above into color values at call time.
        remoteViews.setTextColor(ResId.rectangleTitle, context.getColor(progressColor1));
        remoteViews.setTextColor(ResId.rectangleDays, context.getColor(progressColor2));
        remoteViews.setTextColor(ResId.rectangleDate, context.getColor(progressColor3));
    }

    // Larger day count on 720x1600 screens
    private void applyScreenTextSize(Context context, RemoteViews remoteViews) {
        // Both dimensions must match exactly, so a screen reported as 1600 by 720 is left
        // unchanged by this call.
        if (ScreenMetrics.INSTANCE.screenWidth(context) == 720
                && ScreenMetrics.INSTANCE.screenHeight(context) == 1600) {
            // The size is in scale-independent pixels, so it also follows the user's font scale.
            remoteViews.setTextViewTextSize(
                    ResId.rectangleDays,
                    TypedValue.COMPLEX_UNIT_SP,
                    54.0f
            );
        }
    }
}
