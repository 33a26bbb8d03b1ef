package com.jaltevio.library.umeng.push;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

/**
 * 通知样式
 * <p>
 * Builds the app's notification for a push message: the given icon, the message's title and
 * text, dismissed when tapped.
 */
public class AndroidUmengMessageHandler extends UmengMessageHandler {

    private final int resourcesIcon;

    /**
     * @param resourcesIcon drawable resource id of the notification's small icon
     */
    public AndroidUmengMessageHandler(int resourcesIcon) {
        this.resourcesIcon = resourcesIcon;
    }

    @SuppressWarnings("deprecation")
    @Override
    public Notification getNotification(Context context, UMessage msg) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(resourcesIcon)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setAutoCancel(true);
        return builder.build();
    }
}
