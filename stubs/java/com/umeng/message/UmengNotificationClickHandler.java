/* Stand-in for Umeng Push's UmengNotificationClickHandler (the push service is not rebuilt here): told when a push notification is tapped. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Handles taps on push notifications; see {@link PushAgent#setNotificationClickHandler}.
 */
public class UmengNotificationClickHandler {

    /**
     * Called when the notification of {@code msg} is tapped. Does nothing by default.
     */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
