package com.gardavex.gooddays.util;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.gardavex.gooddays.c.WidgetBean;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;

import java.util.ArrayList;

public class WidgetUpdater {

    public static void updateAllWidgets(Context context) {

        LogUtils.logVerbose("updateAllWidget");

        Intent intent = new Intent();
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        ArrayList<Integer> widgetIdList = new ArrayList<>();
        // The widget list is read from the database twice. With no widgets, no broadcast is sent.
        if (WidgetDatabaseProvider.getDatabase(context).dao().getAllWidgets().size() > 0) {
            for (WidgetBean widgetBean1 : WidgetDatabaseProvider.getDatabase(context).dao().getAllWidgets()) {
                widgetIdList.add(widgetBean1.getWidgetId());
            }

            int[] widgetIds = new int[widgetIdList.size()];
            for (int i = 0; i < widgetIdList.size(); i++) {
                widgetIds[i] = widgetIdList.get(i);
            }
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
            // The broadcast has no target component, so it only reaches receivers that match the
            // action implicitly.
            context.sendBroadcast(intent);
        }
    }

}
