package com.gardavex.gooddays.notify

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import repository.WidgetRepository

class UpdateWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
        // The work runs to its end before Result.success() is returned; a failure in loading or
        // the broadcast fails the run.
        runBlocking(Dispatchers.IO) {
            Log.d("WorkManagerNotifyController", "doWork")

            val ids = arrayListOf<Int>()
            // A null result from loadItems sends an empty id array.
            WidgetRepository.loadItems()?.forEach {
                ids.add(it.widgetId)
            }

            val updateIntent = Intent()
            updateIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids.toIntArray())

            // Each provider of this package gets the update by component, with the stored ids that
            // are its own.
            val manager = AppWidgetManager.getInstance(applicationContext)
            for (provider in manager.getInstalledProvidersForPackage(applicationContext.packageName, null))
                applicationContext.sendBroadcast(Intent(updateIntent).setComponent(provider.provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, manager.getAppWidgetIds(provider.provider).filter { it in ids }.toIntArray()))
        }

        return Result.success()
    }

}
