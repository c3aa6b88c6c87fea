/*
 * Draws the simple widget (type 6): a title, a day count with its label, and a date over one root
 * background. setupPlaceholder blanks the texts, hides the label and applies tier-0 styling.
 * updateContent shows the label again, builds the date text from the repeat type, and writes the
 * title and absolute day difference. bindBackground and bindTextColors then style the root and all
 * four texts from alpha / 10 and the text-color mode. There is no user image, no date-position
 * styling and no day label appended to the date.
 */
package com.gardavex.gooddays.widgets;

import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import base.BaseWidget;

import util.CalendarFormatter;
import util.CalendarUtils;

import res.BackgroundIds;
import res.ColorIds;
import res.LayoutIds;
import res.ResId;
import res.ResString;

import type.RepeatType;

import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.bean.WidgetBean;

/**
 * Keeps no fields; every call works only from its arguments.
 */
public final class SimpleWidget extends BaseWidget {
    @Override
    public ComponentName getComponentName() {
        // The class string must keep matching this class's fully qualified name.
        return new ComponentName(
                "com.gardavex.gooddays",
                "com.gardavex.gooddays.widgets.SimpleWidget"
        );
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.widgetSimple;
    }

    @Override
    public int getWidgetType() {
        // Type 6, against 2 for the rectangle variant.
        return 6;
    }

    @Override
    public void setupPlaceholder(Context context, RemoteViews remoteViews) {
        remoteViews.setTextViewText(ResId.simpleDays, "");
        remoteViews.setTextViewText(ResId.simpleTitle, context.getString(ResString.emptyTitle));
        remoteViews.setTextViewText(ResId.simpleDate, "");
        // Hiding the days label leaves no unit text beside the blank count; updateContent makes it
        // visible again.
        remoteViews.setViewVisibility(ResId.simpleDaysLabel, View.GONE);
        // All four texts take tier0Secondary, the color bindTextColors picks for text color 1 at
        // tier 0. The root takes the background that bindBackground picks for progress 0 to 9.
        remoteViews.setTextColor(ResId.simpleTitle, context.getColor(ColorIds.tier0Secondary));
        remoteViews.setTextColor(ResId.simpleDays, context.getColor(ColorIds.tier0Secondary));
        remoteViews.setTextColor(ResId.simpleDaysLabel, context.getColor(ColorIds.tier0Secondary));
        remoteViews.setTextColor(ResId.simpleDate, context.getColor(ColorIds.tier0Secondary));
        remoteViews.setInt(ResId.simpleRoot, "setBackgroundResource", BackgroundIds.simpleTier0);
    }

    @Override
    public void updateContent(
            Context context,
            RemoteViews remoteViews,
            WidgetBean widgetItemModel,
            TargetDayBean dateItemModel
    ) {
        // Stays empty if the repeat type matches none of the four branches.
        String dateText = "";
        // Computed once and used only for the day count, since this layout has no date-position
        // styling.
        int diffDays = getDayDifference(dateItemModel);
        // Shows the days label that setupPlaceholder hid.
        remoteViews.setViewVisibility(ResId.simpleDaysLabel, View.VISIBLE);

        // Repeat types are compared with enum ordinals, so matching depends on RepeatType's
        // declaration order.
        if (dateItemModel.getRepeatType() == RepeatType.NO_REPEAT.ordinal()) {
            if (!dateItemModel.isGregorian()) {
                // A null stored text becomes an empty string, so the date view never receives
                // null.
                dateText = dateItemModel.getDateText() != null ? dateItemModel.getDateText() : "";
            } else {
                dateText = CalendarFormatter.format(dateItemModel.getCalendar());
            }
        } else if (dateItemModel.getRepeatType() == RepeatType.MONTHLY.ordinal()) {
            // For repeating items the date shown is the next occurrence, not the stored date.
            dateText = CalendarFormatter.format(CalendarUtils.nextMonthlyDate(
                    dateItemModel.getCalendar()
            ));
        } else if (dateItemModel.getRepeatType() == RepeatType.WEEKLY.ordinal()) {
            // Weekly and yearly follow the monthly case, each with its own next-occurrence helper.
            dateText = CalendarFormatter.format(CalendarUtils.nextWeeklyDate(
                    dateItemModel.getCalendar()
            ));
        } else if (dateItemModel.getRepeatType() == RepeatType.YEARLY.ordinal()) {
            dateText = CalendarFormatter.format(CalendarUtils.nextYearlyDate(
                    dateItemModel.getCalendar()
            ));
        }

        remoteViews.setTextViewText(ResId.simpleTitle, dateItemModel.getTitle());
        // The absolute value drops the sign, so -4 and 4 both show "4".
        remoteViews.setTextViewText(ResId.simpleDays, String.valueOf(Math.abs(diffDays)));
        remoteViews.setTextViewText(ResId.simpleDate, dateText);

        // Background and colors are set after the texts, but they touch other properties, so the
        // order does not matter.
        bindBackground(remoteViews, widgetItemModel);
        bindTextColors(context, remoteViews, widgetItemModel);
    }

    /**
     * Sets the root background from progress / 10, so progress 42 gives simpleTier4. The cases
     * cover progress 0 to 99, and progress 100 takes simpleTier9.
     */
    private void bindBackground(RemoteViews remoteViews, WidgetBean widgetItemModel) {
        int backgroundDrawable = -1;
        int progressTier = Math.min(widgetItemModel.getAlpha() / 10, 9);
        switch (progressTier) {
            case 0:
                backgroundDrawable = BackgroundIds.simpleTier0;
                break;
            case 1:
                backgroundDrawable = BackgroundIds.simpleTier1;
                break;
            case 2:
                backgroundDrawable = BackgroundIds.simpleTier2;
                break;
            case 3:
                backgroundDrawable = BackgroundIds.simpleTier3;
                break;
            case 4:
                backgroundDrawable = BackgroundIds.simpleTier4;
                break;
            case 5:
                backgroundDrawable = BackgroundIds.simpleTier5;
                break;
            case 6:
                backgroundDrawable = BackgroundIds.simpleTier6;
                break;
            case 7:
                backgroundDrawable = BackgroundIds.simpleTier7;
                break;
            case 8:
                backgroundDrawable = BackgroundIds.simpleTier8;
                break;
            case 9:
                backgroundDrawable = BackgroundIds.simpleTier9;
                break;
        }
        remoteViews.setInt(ResId.simpleRoot, "setBackgroundResource", backgroundDrawable);
    }

    /**
     * Text color 1 gives all four texts the tier's secondary color, and any other value gives the
     * tier's primary. For example progress 25 with text color 0 gives tier2Primary.
     */
    private void bindTextColors(Context context, RemoteViews remoteViews, WidgetBean widgetItemModel) {
        int progressTier = Math.min(widgetItemModel.getAlpha() / 10, 9);
        int progressColor1 = 0;
        int progressColor2 = 0;
        // Both candidate colors are picked first from the capped tier, and the text color chooses
        // between them afterwards.
        switch (progressTier) {
            case 0:
                progressColor1 = ColorIds.tier0Secondary;
                progressColor2 = ColorIds.tier0Primary;
                break;
            case 1:
                progressColor1 = ColorIds.tier1Secondary;
                progressColor2 = ColorIds.tier1Primary;
                break;
            case 2:
                progressColor1 = ColorIds.tier2Secondary;
                progressColor2 = ColorIds.tier2Primary;
                break;
            case 3:
                progressColor1 = ColorIds.tier3Secondary;
                progressColor2 = ColorIds.tier3Primary;
                break;
            case 4:
                progressColor1 = ColorIds.tier4Secondary;
                progressColor2 = ColorIds.tier4Primary;
                break;
            case 5:
                progressColor1 = ColorIds.tier5Secondary;
                progressColor2 = ColorIds.tier5Primary;
                break;
            case 6:
                progressColor1 = ColorIds.tier6Secondary;
                progressColor2 = ColorIds.tier6Primary;
                break;
            case 7:
                progressColor1 = ColorIds.tier7Secondary;
                progressColor2 = ColorIds.tier7Primary;
                break;
            case 8:
                progressColor1 = ColorIds.tier8Secondary;
                progressColor2 = ColorIds.tier8Primary;
                break;
            case 9:
                progressColor1 = ColorIds.tier9Secondary;
                progressColor2 = ColorIds.tier9Primary;
                break;
        }

        // Returning here keeps the primary color below from overwriting the secondary one.
        if (widgetItemModel.getTextColor() == 1) {
            remoteViews.setTextColor(ResId.simpleTitle, context.getColor(progressColor1));
            remoteViews.setTextColor(ResId.simpleDays, context.getColor(progressColor1));
            remoteViews.setTextColor(ResId.simpleDaysLabel, context.getColor(progressColor1));
            remoteViews.setTextColor(ResId.simpleDate, context.getColor(progressColor1));
            return;
        }

        remoteViews.setTextColor(ResId.simpleTitle, context.getColor(progressColor2));
        remoteViews.setTextColor(ResId.simpleDays, context.getColor(progressColor2));
        remoteViews.setTextColor(ResId.simpleDaysLabel, context.getColor(progressColor2));
        remoteViews.setTextColor(ResId.simpleDate, context.getColor(progressColor2));
    }
}
