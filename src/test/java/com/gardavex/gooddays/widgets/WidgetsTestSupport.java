/*
 * Static helpers the widget tests import. Tests write day and widget rows through the DAO from
 * WidgetDatabaseProvider and place widgets in Robolectric's ShadowAppWidgetManager. They then read
 * drawn text and colours, or click the root, on the views the shadow holds for a widget id.
 */
package com.gardavex.gooddays.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.bean.WidgetBean;
import com.gardavex.gooddays.database.BeanDao;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;

import java.time.LocalDate;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.robolectric.Shadows.shadowOf;

/** Shared set-up of the widget tests: days and widget rows in the app's database, placed widgets. */
final class WidgetsTestSupport {
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static BeanDao dao() {
        return WidgetDatabaseProvider.getDatabase(app()).beanDao();
    }

    /**
     * Inserts the day, then scans all stored days for the first with this title and returns that
     * stored copy, which carries the id bind needs. Titles should differ within a test, and no
     * match raises an AssertionError naming the title.
     */
    static TargetDayBean addDay(String title, LocalDate date, int repeatType, int sequence) {
        TargetDayBean day = new TargetDayBean();
        day.setTitle(title);
        day.setDate(date);
        day.setRepeatType(repeatType);
        day.setSequence(sequence);
        dao().insertDay(day);
        for (TargetDayBean stored : dao().getAllDays()) {
            if (title.equals(stored.getTitle())) {
                return stored;
            }
        }
        throw new AssertionError(title);
    }

    /**
     * Writes a widget row linking the widget id to the day's id, so day should be the copy addDay
     * returned.
     */
    static void bind(int widgetId, TargetDayBean day) {
        WidgetBean bean = new WidgetBean();
        bean.setWidgetId(widgetId);
        bean.setItemBeanId(day.getId());
        dao().insertWidget(bean);
    }

    static ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(app()));
    }

    static int place(Class<? extends AppWidgetProvider> provider, int layoutId) {
        return widgets().createWidget(provider, layoutId);
    }

    static String text(int widgetId, int viewId) {
        return ((TextView) widgets().getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    /**
     * Casts the view's background to ColorDrawable, so it throws ClassCastException unless that
     * background is a plain colour.
     */
    static int background(int widgetId, int viewId) {
        return ((ColorDrawable) widgets().getViewFor(widgetId).findViewById(viewId).getBackground()).getColor();
    }

    /**
     * The drawable resource must also be a ColorDrawable for its colour to be compared with
     * background().
     */
    static int colorOf(int drawableId) {
        return ((ColorDrawable) app().getDrawable(drawableId)).getColor();
    }

    /** Taps the widget's root and returns the activity intent its click started. */
    static Intent tap(int widgetId) {
        // Every widget layout must have ll_root. getNextStartedActivity returns null if the click
        // started nothing.
        View root = widgets().getViewFor(widgetId).findViewById(R.id.ll_root);
        root.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
