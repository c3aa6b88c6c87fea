/*
 * Renders the large square day-counter widget from a saved widget setting (WidgetBean) and one
 * target day (TargetDayBean). setupPlaceholder fills the views with a fixed theme-0 look and a
 * placeholder title when no day is shown. updateContent hides that placeholder, writes the title,
 * the absolute day count and a date line with their colours, and then picks either a decoded photo
 * background or a themed header, count and footer background. The same alpha value drives both the
 * colour theme (its tens digit, capped at 9) and, when a photo is shown, the value passed to
 * BitmapUtils.applyAlpha.
 */
package com.gardavex.gooddays.widgets;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.io.File;

import res.ColorIds;
import res.BackgroundIds;
import res.ResId;
import res.LayoutIds;
import res.ResString;

import com.gardavex.gooddays.bean.WidgetBean;
import com.gardavex.gooddays.bean.TargetDayBean;
import type.DatePosition;
import type.RepeatType;
import com.gardavex.gooddays.util.BitmapUtils;
import util.CalendarFormatter;
import util.CalendarUtils;
import base.BaseWidget;

/**
 * getDayDifference comes from BaseWidget; its magnitude is the shown count and its sign picks the
 * header background in updateBackground.
 */
public final class LargeSquareWidget extends BaseWidget {
    @Override
    public int getLayoutId() {
        return LayoutIds.largeSquareWidget;
    }

    @Override
    public int getWidgetType() {
        // The type number also builds the debug log tag in updateBackground, as "Widget:4".
        return 4;
    }

    @Override
    public ComponentName getComponentName() {
        // The hard-coded strings must match this class's package and name, so moving or renaming
        // the class means updating them here.
        return new ComponentName("com.gardavex.gooddays", "com.gardavex.gooddays.widgets.LargeSquareWidget");
    }

    @Override
    public void setupPlaceholder(Context context, RemoteViews views) {
        // Count and date are blanked so no text from a previously shown day stays visible behind
        // the placeholder.
        views.setTextViewText(ResId.countText, "");
        views.setTextViewText(ResId.dateText, "");
        views.setTextViewText(ResId.titleText, context.getString(ResString.placeholderTitle));
        views.setViewVisibility(ResId.placeholderView, View.VISIBLE);
        // A null bitmap removes any photo left by the photo path of updateBackground.
        views.setImageViewBitmap(ResId.backgroundImage, null);
        // The header, count and footer get the same resources updateBackground uses for theme 0
        // with a day in the AFTER position, and the text colours match textColor style 0 at theme
        // 0, so the placeholder looks like a theme-0 widget.
        views.setInt(ResId.titleText, "setBackgroundResource", BackgroundIds.headerAfter0);
        views.setInt(ResId.countText, "setBackgroundColor", context.getColor(ColorIds.themePrimary0));
        views.setInt(ResId.dateText, "setBackgroundResource", BackgroundIds.footer0);
        views.setTextColor(ResId.titleText, context.getColor(ColorIds.themePrimary0));
        views.setTextColor(ResId.countText, context.getColor(ColorIds.themeCount0));
        views.setTextColor(ResId.dateText, context.getColor(ColorIds.themeDate0));
        // widgetRoot's background is set only here; neither path of updateContent touches it.
        views.setInt(ResId.widgetRoot, "setBackgroundResource", BackgroundIds.placeholderBackground);
    }

    @Override
    public void updateContent(Context context, RemoteViews views, WidgetBean widgetItemModel, TargetDayBean dateItemModel) {
        // setupPlaceholder leaves this view visible over the content, so it is hidden before
        // anything else is drawn.
        views.setViewVisibility(ResId.placeholderView, View.GONE);
        // Both steps run on every update; the early return for a photo in updateBackground only
        // skips the themed backgrounds, not the texts and colours set here.
        updateTextAndColors(context, views, dateItemModel, widgetItemModel);
        updateBackground(context, views, dateItemModel, widgetItemModel);
    }

    /**
     * Builds the date line, sets the title and count texts, then fills iArr with three colour
     * resource ids chosen by textColor (0 to 3) and the theme index from alpha: index 0 for the
     * title, 1 for the count and 2 for the date.
     */
    private void updateTextAndColors(Context context, RemoteViews remoteViews, TargetDayBean dateItemModel, WidgetBean widgetItemModel) {
        StringBuilder sb = new StringBuilder();
        // The repeat type is stored as a RepeatType ordinal, so it is compared with ordinal()
        // values; a value matching none of the four leaves the date line empty.
        int dateType = dateItemModel.getRepeatType();
        if (dateType == RepeatType.NO_REPEAT.ordinal()) {
            // A one-off date shows the stored date itself, formatted from the calendar when
            // isGregorian() is set, else the raw date text.
            sb.append(dateItemModel.isGregorian() ? CalendarFormatter.format(dateItemModel.getCalendar()) : dateItemModel.getDateText());
            sb.append(" ");
            sb.append(CalendarUtils.INSTANCE.getDayLabel(context, dateItemModel.getCalendar()));
        } else {
            if (dateType == RepeatType.MONTHLY.ordinal()) {
                // Repeating dates show their next occurrence.
                sb.append(CalendarFormatter.format(CalendarUtils.nextMonthlyDate(dateItemModel.getCalendar())));
                sb.append(" ");
                sb.append(CalendarUtils.INSTANCE.getDayLabel(context, CalendarUtils.nextMonthlyDate(dateItemModel.getCalendar())));
            } else {
                if (dateType == RepeatType.WEEKLY.ordinal()) {
                    sb.append(CalendarFormatter.format(CalendarUtils.nextWeeklyDate(dateItemModel.getCalendar())));
                    sb.append(" ");
                    sb.append(CalendarUtils.INSTANCE.getDayLabel(context, CalendarUtils.nextWeeklyDate(dateItemModel.getCalendar())));
                } else {
                    if (dateType == RepeatType.YEARLY.ordinal()) {
                        sb.append(CalendarFormatter.format(CalendarUtils.nextYearlyDate(dateItemModel.getCalendar())));
                        sb.append(" ");
                        sb.append(CalendarUtils.INSTANCE.getDayLabel(context, CalendarUtils.nextYearlyDate(dateItemModel.getCalendar())));
                    }
                }
            }
        }
        remoteViews.setTextViewText(ResId.titleText, dateItemModel.getTitle());
        // Math.abs drops the sign, so 12 days before and 12 days after both show 12; only the
        // header background chosen in updateBackground tells them apart.
        remoteViews.setTextViewText(ResId.countText, String.valueOf(Math.abs(getDayDifference(dateItemModel))));
        remoteViews.setTextViewText(ResId.dateText, sb);
        // Entries stay 0 unless a textColor branch below matches, so textColor must be 0 to 3 and
        // the theme index non-negative; a 0 id cannot be resolved by context.getColor.
        int[] iArr = new int[3];
        // Style 1 gives all three texts the same mono shade; for example alpha 64 gives index 6
        // and themeMono6 for title, count and date.
        if (widgetItemModel.getTextColor() == 1) {
            // The theme is the tens digit of the alpha.
            int themeIndex = Math.min(widgetItemModel.getAlpha() / 10, 9);
            // Colour index 100, the slider's end, takes theme 9.
            switch (themeIndex) {
                case 0:
                    for (int i = 0; i < 3; i++) {
                        iArr[i] = ColorIds.themeMono0;
                    }
                    break;
                case 1:
                    for (int i = 0; i < 3; i++) {
                        iArr[i] = ColorIds.themeMono1;
                    }
                    break;
                case 2:
                    for (int i = 0; i < 3; i++) {
                        iArr[i] = ColorIds.themeMono2;
                    }
                    break;
                case 3:
                    for (int i = 0; i < 3; i++) {
                        iArr[i] = ColorIds.themeMono3;
                    }
                    break;
                case 4:
                    for (int i = 0; i < 3; i++) {
                        iArr[i] = ColorIds.themeMono4;
                    }
                    break;
                case 5:
                    for (int i = 0; i < 3; i++) {
                        iArr[i] = ColorIds.themeMono5;
                    }
                    break;
                case 6:
                    for (int i = 0; i < 3; i++) {
                        iArr[i] = ColorIds.themeMono6;
                    }
                    break;
                case 7:
                    for (int i = 0; i < 3; i++) {
                        iArr[i] = ColorIds.themeMono7;
                    }
                    break;
                case 8:
                    for (int i = 0; i < 3; i++) {
                        iArr[i] = ColorIds.themeMono8;
                    }
                    break;
                case 9:
                    for (int i = 0; i < 3; i++) {
                        iArr[i] = ColorIds.themeMono9;
                    }
                    break;
            }
        }
        // Style 2 does the same with the primary shade, so all three texts take the colour style 0
        // uses for the title.
        if (widgetItemModel.getTextColor() == 2) {
            // Integer division truncates toward zero, so alpha 0 to 9 and also -1 to -9 give theme
            // 0, while -10 or lower gives a negative index that no case matches.
            int themeIndex = Math.min(widgetItemModel.getAlpha() / 10, 9);
            switch (themeIndex) {
                case 0:
                    for (int i = 0; i < 3; i++) {
                        iArr[i] = ColorIds.themePrimary0;
                    }
                    break;
                case 1:
                    for (int i = 0; i < 3; i++) {
                        iArr[i] = ColorIds.themePrimary1;
                    }
                    break;
                case 2:
                    for (int i = 0; i < 3; i++) {
                        iArr[i] = ColorIds.themePrimary2;
                    }
                    break;
                case 3:
                    for (int i = 0; i < 3; i++) {
                        iArr[i] = ColorIds.themePrimary3;
                    }
                    break;
                case 4:
                    for (int i = 0; i < 3; i++) {
                        iArr[i] = ColorIds.themePrimary4;
                    }
                    break;
                case 5:
                    for (int i = 0; i < 3; i++) {
                        iArr[i] = ColorIds.themePrimary5;
                    }
                    break;
                case 6:
                    for (int i = 0; i < 3; i++) {
                        iArr[i] = ColorIds.themePrimary6;
                    }
                    break;
                case 7:
                    for (int i = 0; i < 3; i++) {
                        iArr[i] = ColorIds.themePrimary7;
                    }
                    break;
                case 8:
                    for (int i = 0; i < 3; i++) {
                        iArr[i] = ColorIds.themePrimary8;
                    }
                    break;
                case 9:
                    for (int i = 0; i < 3; i++) {
                        iArr[i] = ColorIds.themePrimary9;
                    }
                    break;
            }
        }
        // Style 0 gives each text its own shade from the theme; for example alpha 37 picks
        // theme 3.
        if (widgetItemModel.getTextColor() == 0) {
            int themeIndex = Math.min(widgetItemModel.getAlpha() / 10, 9);
            switch (themeIndex) {
                case 0:
                    iArr[0] = ColorIds.themePrimary0;
                    iArr[1] = ColorIds.themeCount0;
                    iArr[2] = ColorIds.themeDate0;
                    break;
                case 1:
                    iArr[0] = ColorIds.themePrimary1;
                    iArr[1] = ColorIds.themeCount1;
                    iArr[2] = ColorIds.themeDate1;
                    break;
                case 2:
                    iArr[0] = ColorIds.themePrimary2;
                    iArr[1] = ColorIds.themeCount2;
                    iArr[2] = ColorIds.themeDate2;
                    break;
                case 3:
                    iArr[0] = ColorIds.themePrimary3;
                    iArr[1] = ColorIds.themeCount3;
                    iArr[2] = ColorIds.themeDate3;
                    break;
                case 4:
                    iArr[0] = ColorIds.themePrimary4;
                    iArr[1] = ColorIds.themeCount4;
                    iArr[2] = ColorIds.themeDate4;
                    break;
                case 5:
                    iArr[0] = ColorIds.themePrimary5;
                    iArr[1] = ColorIds.themeCount5;
                    iArr[2] = ColorIds.themeDate5;
                    break;
                case 6:
                    iArr[0] = ColorIds.themePrimary6;
                    iArr[1] = ColorIds.themeCount6;
                    iArr[2] = ColorIds.themeDate6;
                    break;
                case 7:
                    iArr[0] = ColorIds.themePrimary7;
                    iArr[1] = ColorIds.themeCount7;
                    iArr[2] = ColorIds.themeDate7;
                    break;
                case 8:
                    iArr[0] = ColorIds.themePrimary8;
                    iArr[1] = ColorIds.themeCount8;
                    iArr[2] = ColorIds.themeDate8;
                    break;
                case 9:
                    iArr[0] = ColorIds.themePrimary9;
                    iArr[1] = ColorIds.themeCount9;
                    iArr[2] = ColorIds.themeDate9;
                    break;
            }
        }
        // Style 3 hides the texts (fully transparent colours) whatever the alpha.
        if (widgetItemModel.getTextColor() == 3) {
            iArr[0] = ColorIds.photoPrimary;
            iArr[1] = ColorIds.photoCount;
            iArr[2] = ColorIds.photoDate;
        }
        // The collected ids are resolved to colour values only here, once per text.
        remoteViews.setTextColor(ResId.titleText, context.getColor(iArr[0]));
        remoteViews.setTextColor(ResId.countText, context.getColor(iArr[1]));
        remoteViews.setTextColor(ResId.dateText, context.getColor(iArr[2]));
    }

    /**
     * Shows a photo background when the widget has a decodable image whose path does not start
     * with "default"; otherwise it sets a themed header, count and footer background chosen by
     * theme index and day position. The early return keeps the two outcomes exclusive.
     */
    private final void updateBackground(Context context, RemoteViews remoteViews, TargetDayBean dateItemModel, WidgetBean widgetItemModel) {
        // A null path, or one starting with "default", skips decoding and goes straight to the
        // themed backgrounds.
        if (widgetItemModel.getImageFile() != null) {
            if (!widgetItemModel.getImageFile().startsWith("default")) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Photos decode at full resolution here, unlike the half-size decode in
                // PolaroidWidget, unless they have more pixels than the screen.
                options.inSampleSize = BitmapUtils.sampleSizeWithinScreen(context, widgetItemModel.getImageFile());
                // decodeFile returns null rather than throwing when the file cannot be decoded,
                // which the null check below depends on.
                Bitmap bitmap = BitmapFactory.decodeFile(widgetItemModel.getImageFile(), options);
                // A photo that cannot be read, such as a deleted file, leaves the themed
                // backgrounds below.
                if (bitmap != null) {
                    // When the photo path is in use the alpha is read as the photo's
                    // opacity: index 30 gives -30 + 90 = 60 percent.
                    if (widgetItemModel.getAlpha() != 0) {
                        bitmap = BitmapUtils.applyAlpha(bitmap, -widgetItemModel.getAlpha() + 90);
                    }
                    // Debug log of the file size in bytes; File.length returns 0 for a path that
                    // does not exist, and the log does not affect the views.
                    Log.d("Widget:" + getWidgetType(), "Image Size: " + new File(String.valueOf(widgetItemModel.getImageFile())).length());
                    remoteViews.setImageViewBitmap(ResId.backgroundImage, bitmap);
                    // Photo mode uses fixed photo header and footer drawables and the photoPrimary
                    // colour behind the count, with no theme or day-position choice.
                    remoteViews.setInt(ResId.titleText, "setBackgroundResource", BackgroundIds.headerPhoto);
                    remoteViews.setInt(ResId.countText, "setBackgroundColor", context.getColor(ColorIds.photoPrimary));
                    remoteViews.setInt(ResId.dateText, "setBackgroundResource", BackgroundIds.footerPhoto);
                    // Returning here keeps the themed backgrounds below from overwriting the photo
                    // styling.
                    return;
                }
            }
        }
        // Theme is the tens digit, matching updateTextAndColors; for example index 52 uses theme
        // 5, and 100 uses theme 9.
        int resColor = Math.min(widgetItemModel.getAlpha() / 10, 9);
        int dayDifference = getDayDifference(dateItemModel);
        // The sign of the difference picks the header; for example a difference of 5 gives AFTER,
        // 0 gives TODAY and -2 gives BEFORE.
        DatePosition datePosition = DatePosition.TODAY;
        if (dayDifference > 0) {
            datePosition = DatePosition.AFTER;
        }
        if (dayDifference == 0) {
            datePosition = DatePosition.TODAY;
        }
        if (dayDifference < 0) {
            datePosition = DatePosition.BEFORE;
        }
        // Slot 0 holds the AFTER header, 1 the TODAY header, 2 the BEFORE header, 3 the count
        // background and 4 the footer. Slot 3 is a colour id resolved with getColor, while the
        // others are drawable ids passed to setBackgroundResource.
        int[] iArr = new int[5];
        // A negative theme index matches no case and leaves all five slots at 0, so alpha must not
        // be -10 or lower here either.
        switch (resColor) {
            case 0:
                iArr[1] = BackgroundIds.headerToday0;
                iArr[0] = BackgroundIds.headerAfter0;
                iArr[2] = BackgroundIds.headerBefore0;
                iArr[3] = ColorIds.themePrimary0;
                iArr[4] = BackgroundIds.footer0;
                break;
            case 1:
                iArr[1] = BackgroundIds.headerToday1;
                iArr[0] = BackgroundIds.headerAfter1;
                iArr[2] = BackgroundIds.headerBefore1;
                iArr[3] = ColorIds.themePrimary1;
                iArr[4] = BackgroundIds.footer1;
                break;
            case 2:
                iArr[1] = BackgroundIds.headerToday2;
                iArr[0] = BackgroundIds.headerAfter2;
                iArr[2] = BackgroundIds.headerBefore2;
                iArr[3] = ColorIds.themePrimary2;
                iArr[4] = BackgroundIds.footer2;
                break;
            case 3:
                iArr[1] = BackgroundIds.headerToday3;
                iArr[0] = BackgroundIds.headerAfter3;
                iArr[2] = BackgroundIds.headerBefore3;
                iArr[3] = ColorIds.themePrimary3;
                iArr[4] = BackgroundIds.footer3;
                break;
            case 4:
                iArr[1] = BackgroundIds.headerToday4;
                iArr[0] = BackgroundIds.headerAfter4;
                iArr[2] = BackgroundIds.headerBefore4;
                iArr[3] = ColorIds.themePrimary4;
                iArr[4] = BackgroundIds.footer4;
                break;
            case 5:
                iArr[1] = BackgroundIds.headerToday5;
                iArr[0] = BackgroundIds.headerAfter5;
                iArr[2] = BackgroundIds.headerBefore5;
                iArr[3] = ColorIds.themePrimary5;
                iArr[4] = BackgroundIds.footer5;
                break;
            case 6:
                iArr[1] = BackgroundIds.headerToday6;
                iArr[0] = BackgroundIds.headerAfter6;
                iArr[2] = BackgroundIds.headerBefore6;
                iArr[3] = ColorIds.themePrimary6;
                iArr[4] = BackgroundIds.footer6;
                break;
            case 7:
                iArr[1] = BackgroundIds.headerToday7;
                iArr[0] = BackgroundIds.headerAfter7;
                iArr[2] = BackgroundIds.headerBefore7;
                iArr[3] = ColorIds.themePrimary7;
                iArr[4] = BackgroundIds.footer7;
                break;
            case 8:
                iArr[1] = BackgroundIds.headerToday8;
                iArr[0] = BackgroundIds.headerAfter8;
                iArr[2] = BackgroundIds.headerBefore8;
                iArr[3] = ColorIds.themePrimary8;
                iArr[4] = BackgroundIds.footer8;
                break;
            case 9:
                iArr[1] = BackgroundIds.headerToday9;
                iArr[0] = BackgroundIds.headerAfter9;
                iArr[2] = BackgroundIds.headerBefore9;
                iArr[3] = ColorIds.themePrimary9;
                iArr[4] = BackgroundIds.footer9;
                break;
        }
        // Only the title header depends on the day position; the count and footer backgrounds
        // depend only on the theme. For example alpha 52 with a difference of -3 uses
        // headerBefore5, themePrimary5 and footer5.
        switch (datePosition) {
            case AFTER:
                remoteViews.setInt(ResId.titleText, "setBackgroundResource", iArr[0]);
                break;
            case TODAY:
                remoteViews.setInt(ResId.titleText, "setBackgroundResource", iArr[1]);
                break;
            case BEFORE:
                remoteViews.setInt(ResId.titleText, "setBackgroundResource", iArr[2]);
                break;
        }
        remoteViews.setInt(ResId.countText, "setBackgroundColor", context.getColor(iArr[3]));
        remoteViews.setInt(ResId.dateText, "setBackgroundResource", iArr[4]);
    }
}
