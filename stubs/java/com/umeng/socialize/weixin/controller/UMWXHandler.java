/* Stand-in for the Umeng social share SDK (sign-in and sharing service, not rebuilt here):
 * WeChat handler (client package com.tencent.mm). WeChat and WeChat Moments use separate request
 * codes, so both handlers stay registered side by side; setToCircle(true) switches to the Moments
 * code and must be called before addToSocialSDK(). getAppKey() returns the app secret. */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    public static final int REQUEST_CODE = 5704;
    public static final int REQUEST_CODE_CIRCLE = 5705;

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(context, appId, appSecret, REQUEST_CODE, "com.tencent.mm");
    }

    public void setToCircle(boolean toCircle) {
        setRequestCode(toCircle ? REQUEST_CODE_CIRCLE : REQUEST_CODE);
    }
}
