/* Stand-in for Umeng Push's PushAgent (the push service is not rebuilt here): keeps the app's push handlers; receiveMessage and clickNotification stand in for the push server. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * The app's push client. There is no push server here: a message arriving is
 * {@link #receiveMessage(UMessage)} and a tap on its notification is
 * {@link #clickNotification(UMessage)}. The settings are accepted and have no effect.
 */
public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        this.context = context;
    }

    /**
     * @return the app's agent: the same one for every context of one application
     */
    public static synchronized PushAgent getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        if (instance == null || instance.context != appContext) {
            instance = new PushAgent(appContext);
        }
        return instance;
    }

    /**
     * @param handler told when a notification is tapped, or null for nothing to be told
     */
    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.clickHandler = handler;
    }

    /**
     * @param handler told when a message arrives, or null for nothing to be told
     */
    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificaitonOnForeground(boolean onForeground) {
    }

    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
    }

    public void setDebugMode(boolean debugMode) {
    }

    /**
     * Turns push on; there is no push server here to register with.
     */
    public void enable() {
    }

    /**
     * Marks an app start; there is no push server here to tell.
     */
    public void onAppStart() {
    }

    /**
     * A push message arrives: it is handed to the message handler's
     * {@link UmengMessageHandler#dealWithNotificationMessage(Context, UMessage)}.
     */
    public void receiveMessage(UMessage msg) {
        UmengMessageHandler handler = messageHandler;
        if (handler != null) {
            handler.dealWithNotificationMessage(context, msg);
        }
    }

    /**
     * The notification of {@code msg} is tapped: it is handed to the click handler's
     * {@link UmengNotificationClickHandler#dealWithCustomAction(Context, UMessage)}.
     */
    public void clickNotification(UMessage msg) {
        UmengNotificationClickHandler handler = clickHandler;
        if (handler != null) {
            handler.dealWithCustomAction(context, msg);
        }
    }
}
