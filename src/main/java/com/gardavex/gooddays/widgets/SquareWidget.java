/*
 * Renders a square day-count widget as a title view and a count view whose colours and backgrounds
 * all come from one numbered palette. updateContent classifies the day difference as after, today
 * or before. It writes the text and colours through setTextAndColors, sizes the count by its digit
 * count, and applies the backgrounds through setBackgroundsForDay. Both helpers choose their
 * palette from the widget's alpha divided by 10, so the text colours and backgrounds always come
 * from the same palette. setupPlaceholder writes palette 0 styling directly, with a blank count
 * and an overlay that updateContent hides again.
 */
package com.gardavex.gooddays.widgets;

import android.content.ComponentName;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import res.BackgroundIds;
import res.ColorIds;
import res.LayoutIds;
import res.ResId;
import res.ResString;

import base.BaseWidget;

import type.DatePosition;

import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.bean.WidgetBean;

/**
 * Square widget that shows a title and an unsigned day count. Its backgrounds and colours are
 * picked by the tens digit of the widget's alpha.
 */
public final class SquareWidget extends BaseWidget {

    /**
     * Builds the four palette backgrounds, puts the one matching the date position on the title
     * and always puts the count background on the count view. For example, a style of 37 selects
     * palette 3, and BEFORE gives the title day3BeforeBg.
     */
    private final void setBackgroundsForDay(RemoteViews views, DatePosition datePosition, int dayStyle) {
        // Slots: after, today, before, count
        int[] dayBackgrounds = new int[4];
        // Integer division truncates toward zero, so any style from -9 to 9 selects palette 0, and
        // 10 to 19 selects palette 1.
        switch (dayStyle / 10) {
            case 0:
                dayBackgrounds[0] = BackgroundIds.day0AfterBg;
                dayBackgrounds[1] = BackgroundIds.day0TodayBg;
                dayBackgrounds[2] = BackgroundIds.day0BeforeBg;
                dayBackgrounds[3] = BackgroundIds.day0CountBg;
                break;
            case 1:
                dayBackgrounds[0] = BackgroundIds.day1AfterBg;
                dayBackgrounds[1] = BackgroundIds.day1TodayBg;
                dayBackgrounds[2] = BackgroundIds.day1BeforeBg;
                dayBackgrounds[3] = BackgroundIds.day1CountBg;
                break;
            case 2:
                dayBackgrounds[0] = BackgroundIds.day2AfterBg;
                dayBackgrounds[1] = BackgroundIds.day2TodayBg;
                dayBackgrounds[2] = BackgroundIds.day2BeforeBg;
                dayBackgrounds[3] = BackgroundIds.day2CountBg;
                break;
            case 3:
                dayBackgrounds[0] = BackgroundIds.day3AfterBg;
                dayBackgrounds[1] = BackgroundIds.day3TodayBg;
                dayBackgrounds[2] = BackgroundIds.day3BeforeBg;
                dayBackgrounds[3] = BackgroundIds.day3CountBg;
                break;
            case 4:
                dayBackgrounds[0] = BackgroundIds.day4AfterBg;
                dayBackgrounds[1] = BackgroundIds.day4TodayBg;
                dayBackgrounds[2] = BackgroundIds.day4BeforeBg;
                dayBackgrounds[3] = BackgroundIds.day4CountBg;
                break;
            case 5:
                dayBackgrounds[0] = BackgroundIds.day5AfterBg;
                dayBackgrounds[1] = BackgroundIds.day5TodayBg;
                dayBackgrounds[2] = BackgroundIds.day5BeforeBg;
                dayBackgrounds[3] = BackgroundIds.day5CountBg;
                break;
            case 6:
                dayBackgrounds[0] = BackgroundIds.day6AfterBg;
                dayBackgrounds[1] = BackgroundIds.day6TodayBg;
                dayBackgrounds[2] = BackgroundIds.day6BeforeBg;
                dayBackgrounds[3] = BackgroundIds.day6CountBg;
                break;
            case 7:
                dayBackgrounds[0] = BackgroundIds.day7AfterBg;
                dayBackgrounds[1] = BackgroundIds.day7TodayBg;
                dayBackgrounds[2] = BackgroundIds.day7BeforeBg;
                dayBackgrounds[3] = BackgroundIds.day7CountBg;
                break;
            case 8:
                dayBackgrounds[0] = BackgroundIds.day8AfterBg;
                dayBackgrounds[1] = BackgroundIds.day8TodayBg;
                dayBackgrounds[2] = BackgroundIds.day8BeforeBg;
                dayBackgrounds[3] = BackgroundIds.day8CountBg;
                break;
            case 9:
                dayBackgrounds[0] = BackgroundIds.day9AfterBg;
                dayBackgrounds[1] = BackgroundIds.day9TodayBg;
                dayBackgrounds[2] = BackgroundIds.day9BeforeBg;
                dayBackgrounds[3] = BackgroundIds.day9CountBg;
                break;
            default:
                break;
        }

        // Only AFTER, TODAY and BEFORE set a title background. Any other position leaves the
        // title's current background in place.
        switch (datePosition) {
            case AFTER:
                views.setInt(ResId.titleView, "setBackgroundResource", dayBackgrounds[0]);
                break;
            case TODAY:
                views.setInt(ResId.titleView, "setBackgroundResource", dayBackgrounds[1]);
                break;
            case BEFORE:
                views.setInt(ResId.titleView, "setBackgroundResource", dayBackgrounds[2]);
                break;
            default:
                break;
        }

        // The count background depends only on the palette, never on whether the date is past or
        // future.
        views.setInt(ResId.countView, "setBackgroundResource", dayBackgrounds[3]);
    }

    /**
     * Sets the title and absolute count and colours them from the palette chosen by the tens digit
     * of the alpha. A value outside 0 to 99 leaves the ids at 0, and getColor then fails
     * to find the resource.
     */
    private final void setTextAndColors(Context context, RemoteViews views, TargetDayBean dateItemModel, WidgetBean widgetItemModel) {
        views.setTextViewText(ResId.titleView, dateItemModel.getTitle());
        // The count is unsigned, so 42 days before and 42 days after both read "42". Only the
        // title background tells them apart.
        views.setTextViewText(ResId.countView, String.valueOf(Math.abs(getDayDifference(dateItemModel))));

        // Slots: title colour, count colour
        int[] dayTitleColors = new int[2];
        // The same tens-digit rule as the background helper applies here, so an alpha of 0 to 9
        // gives the palette 0 colours that the placeholder also uses.
        switch (widgetItemModel.getAlpha() / 10) {
            case 0:
                dayTitleColors[0] = ColorIds.day0TitleColor;
                dayTitleColors[1] = ColorIds.day0CountColor;
                break;
            case 1:
                dayTitleColors[0] = ColorIds.day1TitleColor;
                dayTitleColors[1] = ColorIds.day1CountColor;
                break;
            case 2:
                dayTitleColors[0] = ColorIds.day2TitleColor;
                dayTitleColors[1] = ColorIds.day2CountColor;
                break;
            case 3:
                dayTitleColors[0] = ColorIds.day3TitleColor;
                dayTitleColors[1] = ColorIds.day3CountColor;
                break;
            case 4:
                dayTitleColors[0] = ColorIds.day4TitleColor;
                dayTitleColors[1] = ColorIds.day4CountColor;
                break;
            case 5:
                dayTitleColors[0] = ColorIds.day5TitleColor;
                dayTitleColors[1] = ColorIds.day5CountColor;
                break;
            case 6:
                dayTitleColors[0] = ColorIds.day6TitleColor;
                dayTitleColors[1] = ColorIds.day6CountColor;
                break;
            case 7:
                dayTitleColors[0] = ColorIds.day7TitleColor;
                dayTitleColors[1] = ColorIds.day7CountColor;
                break;
            case 8:
                dayTitleColors[0] = ColorIds.day8TitleColor;
                dayTitleColors[1] = ColorIds.day8CountColor;
                break;
            case 9:
                dayTitleColors[0] = ColorIds.day9TitleColor;
                dayTitleColors[1] = ColorIds.day9CountColor;
                break;
            default:
                break;
        }

        views.setTextColor(ResId.titleView, context.getColor(dayTitleColors[0]));
        views.setTextColor(ResId.countView, context.getColor(dayTitleColors[1]));
    }

    @Override
    public ComponentName getComponentName() {
        return new ComponentName("com.gardavex.gooddays", "com.gardavex.gooddays.widgets.SquareWidget");
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.square;
    }

    @Override
    public int getWidgetType() {
        // Each widget class returns its own fixed type number, here 1.
        return 1;
    }

    /**
     * Placeholder state: blank count, default title and palette-0 styling, so the widget looks the
     * same as an alpha below 10.
     */
    @Override
    public void setupPlaceholder(Context context, RemoteViews views) {

        views.setTextViewText(ResId.countView, "");
        views.setTextViewText(ResId.titleView, context.getString(ResString.defaultTitle));
        // The overlay shown here stays visible until updateContent sets it to GONE.
        views.setViewVisibility(ResId.overlayView, View.VISIBLE);
        // The placeholder title takes palette 0's AFTER background.
        views.setInt(ResId.titleView, "setBackgroundResource", BackgroundIds.day0AfterBg);
        views.setInt(ResId.countView, "setBackgroundResource", BackgroundIds.day0CountBg);
        views.setTextColor(ResId.titleView, context.getColor(ColorIds.day0TitleColor));
        views.setTextColor(ResId.countView, context.getColor(ColorIds.day0CountColor));
    }

    @Override
    public void updateContent(Context context, RemoteViews views, WidgetBean widgetItemModel, TargetDayBean dateItemModel) {

        views.setViewVisibility(ResId.overlayView, View.GONE);

        int days = getDayDifference(dateItemModel);
        // The three following checks cover every int, so the initial TODAY only stands until they
        // run. For example, 5 becomes AFTER, 0 stays TODAY and -3 becomes BEFORE.
        DatePosition datePosition = DatePosition.TODAY;

        if (days > 0) {
            datePosition = DatePosition.AFTER;
        }

        if (days == 0) {
            datePosition = DatePosition.TODAY;
        }

        if (days < 0) {
            datePosition = DatePosition.BEFORE;
        }

        setTextAndColors(context, views, dateItemModel, widgetItemModel);

        // Counts of three digits or more, before or after today, shrink from 26sp to 22sp; a count
        // of exactly 100 is already reduced.
        if (Math.abs(days) < 100) {
            views.setTextViewTextSize(ResId.countView, TypedValue.COMPLEX_UNIT_SP, 26f);
        } else {
            views.setTextViewTextSize(ResId.countView, TypedValue.COMPLEX_UNIT_SP, 22f);
        }

        // Passing the alpha as the style keeps the backgrounds on the same palette that
        // setTextAndColors used for the colours.
        setBackgroundsForDay(views, datePosition, widgetItemModel.getAlpha());
    }
}
