/*
 * Handles taps on Umeng push notifications that carry a custom action: the message's custom string
 * is passed to GooglePlayUtils.gotoGooglePlay.
 */
package com.jaltevio.library.umeng.push;

import android.content.Context;
import android.text.TextUtils;

import com.jaltevio.library.common.google.GooglePlayUtils;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 点击策略
 *
 */
public class AndroidUmengNotificationClickHandler extends UmengNotificationClickHandler {
    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        String urlGooglePlay = msg.custom;
        // A null or empty custom value becomes "", so the call always gets a non-null string.
        if (TextUtils.isEmpty(urlGooglePlay)) urlGooglePlay = "";
        GooglePlayUtils.gotoGooglePlay(context, urlGooglePlay);
    }
}
