/*
 * Posts a one-time notification when a saved important day falls today. The bean's repeat type and
 * date go through DateUtils.daysUntilByMode, and only a result of 0 on a bean not yet flagged as
 * notified goes on. The flag is set and saved through the widget database DAO before the
 * notification is built, so later calls for the same bean do nothing. Tapping the notification
 * opens the main screen.
 */
package com.gardavex.gooddays.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.gardavex.gooddays.R;
import com.gardavex.gooddays.bean.TargetDayBean;
import com.gardavex.gooddays.database.WidgetDatabaseProvider;
import com.gardavex.gooddays.ui.activity.MainActivity;

public class NotificationHelper {

    /**
     * 如果今天是重要日，发送通知给用户
     * @param context ：上下文参数
     * @param targetDayBean ：要发送通知的重要日对象
     */
    public static void notifyIfDueToday(Context context, TargetDayBean targetDayBean) {

        // A repeat type outside 0 to 3 gives -1, so such a bean never triggers a notification.
        if (!targetDayBean.isBeenNotified() && DateUtils.daysUntilByMode(targetDayBean.getRepeatType(), targetDayBean.toLocalDate()) == 0) {

            targetDayBean.setBeenNotified(true);
            WidgetDatabaseProvider.getDatabase(context).beanDao().updateDays(targetDayBean);

            Intent intent = new Intent(context, MainActivity.class);
            // The tap opens MainActivity in a fresh task and clears any existing one;
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Below Android 8.0 the channel id stays null, which NotificationCompat ignores on
            // those versions.
            String channelId = null;
            // Android 8.0 以上必须要对 Channel 进行创建
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 实例化通知渠道
                channelId = "day_left_channel_id";
                NotificationChannel channel = new NotificationChannel(channelId,
                        context.getString(R.string.notify_channel_name), NotificationManager.IMPORTANCE_HIGH);
                // 通过 NotificationManager 创建通知渠道
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
            }

            androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, channelId);
            builder.setContentTitle(context.getString(R.string.notify_today, targetDayBean.getTitle()));
            builder.setContentText(context.getString(R.string.notify_miss_important_day));
            builder.setContentIntent(pendingIntent);
            builder.setSmallIcon(R.mipmap.ic_notification);
            builder.setPriority(androidx.core.app.NotificationCompat.PRIORITY_HIGH);
            builder.setAutoCancel(true);
            // A random id from 0 to 9999 keeps posts from replacing one another unless two ids
            // happen to match.
            androidx.core.app.NotificationManagerCompat.from(context).notify((int) (Math.random() * 10000), builder.build());
        }
    }
}
