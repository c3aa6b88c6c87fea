package com.gardavex.gooddays.notify

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.WidgetRepository

/**
 * Handles the custom widget-update action and boot completion, and each one re-arms the next
 * update alarm, so updates form a self-renewing chain.
 */
class NotifyReceiver: BroadcastReceiver() {

    companion object {
        fun sendUpdateBroadcast(context: Context) {
            val intent = Intent(context, NotifyReceiver::class.java).apply {
                action = "com.gardavex.daytime.action.UPDATE_WIDGETS"

                // An explicit component delivers the broadcast even where implicit broadcasts to
                // manifest receivers are not.
                component = ComponentName("com.gardavex.gooddays", "com.gardavex.gooddays.notify.NotifyReceiver")
            }
            context.sendBroadcast(intent)
        }

        fun scheduleAlarm(context: Context) = NotifyReceiver().scheduleAlarm(context)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Any other action, or a null intent or context, is ignored without rescheduling.
        if ((intent?.action == "com.gardavex.daytime.action.UPDATE_WIDGETS") || (intent?.action == Intent.ACTION_BOOT_COMPLETED)) {
            context?.let { ctx ->

                refreshWidgets(ctx)
                // The periodic worker backs the alarm chain up, every 15 minutes from one period on.
                WorkManager.getInstance(ctx).enqueueUniquePeriodicWork("UpdateWorker", ExistingPeriodicWorkPolicy.KEEP, PeriodicWorkRequest.Builder(UpdateWorker::class.java, 15, TimeUnit.MINUTES).setInitialDelay(15, TimeUnit.MINUTES).build())

                // The alarm is set again on every receipt because a one-shot alarm fires once and
                // alarms do not survive a reboot.
                scheduleAlarm(ctx)
            }
        }
    }

    private fun scheduleAlarm(context: Context) {
        val intent = Intent(context, NotifyReceiver::class.java).apply {
            action = "com.gardavex.daytime.action.UPDATE_WIDGETS"
            component = ComponentName(context, NotifyReceiver::class.java)
        }
        // Request code 0 and FLAG_UPDATE_CURRENT make every call reuse the same PendingIntent, so
        // a new alarm replaces the pending one rather than adding another.
        val pendingIntent = PendingIntent.getBroadcast(context.applicationContext, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val calendar = Calendar.getInstance().apply {
            // The next update is fifteen minutes from now in wall-clock time, matching RTC_WAKEUP.
            add(Calendar.MINUTE, 15)
        }

        // Fall back to an inexact alarm when exact alarms are not permitted
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !am.canScheduleExactAlarms()) {
            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
        } else {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
        }
        // This lookup comes right after the alarm is set, so the result is expected to be
        // non-null; FLAG_NO_CREATE only looks for the existing PendingIntent.
        val isSet = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_NO_CREATE) != null
        Log.d("NotifyReceiver", if (isSet) "UpdateReceiver Alarm is already active" else "UpdateReceiver Alarm is not active")
    }

    private fun refreshWidgets(context: Context) {
        // The broadcast is kept alive until the detached work has sent the updates.
        val pending = goAsync()
        CoroutineScope(Dispatchers.Default).launch {
            val ids = arrayListOf<Int>()
            WidgetRepository.loadItems()?.forEach {
                ids.add(it.widgetId)
            }

            // Each provider of this package gets the update by component, with the stored ids that
            // are its own.
            val updateIntent = Intent()
            updateIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids.toIntArray())

            val manager = AppWidgetManager.getInstance(context)
            for (provider in manager.getInstalledProvidersForPackage(context.packageName, null))
                context.sendBroadcast(Intent(updateIntent).setComponent(provider.provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, manager.getAppWidgetIds(provider.provider).filter { it in ids }.toIntArray()))
            pending?.finish()
        }
    }
}
