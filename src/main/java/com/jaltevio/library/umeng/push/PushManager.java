/*
 * Sets up Umeng push through the shared PushAgent. initPushHandler registers the click handler and
 * the AndroidUmengMessageHandler. startPush sets display, quiet-hours and debug options and then
 * enables push. onAppStart forwards the app-start call to the agent. Each method fetches the agent
 * with PushAgent.getInstance(context) instead of keeping a reference.
 */
package com.jaltevio.library.umeng.push;

import android.content.Context;

import com.umeng.message.PushAgent;

/**
 * 初始化顺序
 * 1.initPushHandler
 * 2.startPush
 * 3.onAppStart
 */
public class PushManager {

    /**
     * The icon resource id goes only to the message handler; the click handler takes no arguments.
     */
    public static void initPushHandler(final Context context, final int resourcesIcon) {
         /* 第一步：设置通知的点击处理 */
        PushAgent.getInstance(context).setNotificationClickHandler(new AndroidUmengNotificationClickHandler());
          /* 第二步：实现自定义的Handler */
        PushAgent.getInstance(context).setMessageHandler(new AndroidUmengMessageHandler(resourcesIcon));
    }

    /**
     * All options are set before enable(), so push starts with them already applied.
     */
    public static void startPush(Context context, boolean isDebug) {
        PushAgent mPushAgent = PushAgent.getInstance(context);

        /* 设置为前台模式，无论应用处于前台还是后台都会显示通知，否则应用在后台将隐藏通知栏消息 */
        mPushAgent.setNotificaitonOnForeground(true);
        /* 设置通知的静音时间，参数为起始时和结束时的小时数，例如从22点到次日8点，设置如下 */
        mPushAgent.setNoDisturbMode(22, 0, 8, 0);
        /* 设置debug模式可以让用户输出应用内关于友盟推送的log */
        mPushAgent.setDebugMode(isDebug);
        /* 开启推送 */
        mPushAgent.enable();
    }

    /**
     * 进入应用程序的时候需要调用
     *
     * @param context Context
     */
    public static void onAppStart(Context context) {
        PushAgent.getInstance(context).onAppStart();
    }
}
