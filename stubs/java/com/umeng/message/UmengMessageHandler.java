/* Stand-in for Umeng Push's UmengMessageHandler (the push service is not rebuilt here): turns an arriving push message into a posted notification. */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.umeng.message.entity.UMessage;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Handles arriving push messages; see {@link PushAgent#setMessageHandler}. Override
 * {@link #getNotification(Context, UMessage)} to change the notification shown.
 */
public class UmengMessageHandler {

    /**
     * Id of the notification channel push notifications are posted on (Android O and later). The
     * channel exists once {@link #dealWithNotificationMessage(Context, UMessage)} has run.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "umeng_push";

    private static final AtomicInteger lastNotificationId = new AtomicInteger();

    /**
     * Builds the notification for {@code msg}. By default: the app's icon, the message's title
     * and text.
     *
     * @return the notification to post, or null to post none
     */
    @SuppressWarnings("deprecation")
    public Notification getNotification(Context context, UMessage msg) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(msg.title)
                .setContentText(msg.text);
        return builder.build();
    }

    /**
     * Called when {@code msg} arrives: posts the notification from
     * {@link #getNotification(Context, UMessage)} under a new id. On Android O and later the
     * channel {@link #NOTIFICATION_CHANNEL_ID}, named after the app, is created first.
     */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence appLabel = context.getApplicationInfo().loadLabel(context.getPackageManager());
            notificationManager.createNotificationChannel(new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, appLabel, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = getNotification(context, msg);
        if (notification != null) {
            notificationManager.notify(lastNotificationId.incrementAndGet(), notification);
        }
    }
}
