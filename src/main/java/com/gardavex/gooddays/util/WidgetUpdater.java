/*
 * Asks every app widget provider in this package to refresh. Each one gets an explicit
 * ACTION_APPWIDGET_UPDATE broadcast carrying the ids that AppWidgetManager holds for it. Nothing
 * is sent while the widget table in the database is empty.
 */
package com.gardavex.gooddays.util;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;

import com.gardavex.gooddays.bean.WidgetBean;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;

import java.util.ArrayList;

public class WidgetUpdater {

    public static void updateAllWidgets(Context context) {

        LogUtils.logVerbose("updateAllWidget");

        Intent intent = new Intent();
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        ArrayList<Integer> widgetIdList = new ArrayList<>();
        if (WidgetDatabaseProvider.getDatabase(context).beanDao().getAllWidgets().size() > 0) {
            for (WidgetBean widgetBean : WidgetDatabaseProvider.getDatabase(context).beanDao().getAllWidgets()) {
                widgetIdList.add(widgetBean.getWidgetId());
            }

            // Each provider of this package gets the update by component, with its own ids.
            for (AppWidgetProviderInfo provider : AppWidgetManager.getInstance(context).getInstalledProvidersForPackage(context.getPackageName(), null)) {
                // Ids come from AppWidgetManager, not the database rows, so a provider with no
                // placed widgets gets an empty array.
                context.sendBroadcast(new Intent(intent).setComponent(provider.provider)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(context).getAppWidgetIds(provider.provider)));
            }
        }
    }
}
