package com.gardavex.gooddays.background;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gardavex.gooddays.util.LogUtils;
import com.gardavex.gooddays.util.WidgetUpdater;

import java.util.Calendar;

/**
 * 开机启动，每分钟更新小部件
 */
public class BootReceiver extends BroadcastReceiver {
    /**
     * Schedules the next alarm for updating the widgets every minute.
     *
     * @param context The context.
     */
    public void scheduleNextAlarm(Context context) {
        LogUtils.logVerbose("BootReceiver setNextAlarm");
        // Create the intent for the broadcast receiver
        Intent intent = new Intent(context, BootReceiver.class);
        intent.setAction("com.gardavex.daytime.action.UPDATE_WIDGETS");
        // A fixed request code 101 with FLAG_UPDATE_CURRENT means each call replaces the same
        // pending alarm rather than adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 101,
                intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Calculate the time for the next alarm in 1 minute
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // One minute from now; each delivery schedules the next, so the updates form a chain that
        // stops if a delivery is missed.
        calendar.add(Calendar.MINUTE, 1);

        // Set the alarm using setExactAndAllowWhileIdle
        alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.logVerbose("BootReceiver onReceive");
        // The next alarm is set before the widgets are updated, so a failure during the update
        // does not break the chain.
        scheduleNextAlarm(context);
        WidgetUpdater.updateAllWidgets(context);
    }
}
