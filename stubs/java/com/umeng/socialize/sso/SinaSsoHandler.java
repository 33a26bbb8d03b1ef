/* Stand-in for the Umeng social share SDK (sign-in and sharing service, not rebuilt here):
 * Sina Weibo single sign-on (client package com.sina.weibo). It takes no app id/key, so getAppId()
 * and getAppKey() return null. */
package com.umeng.socialize.sso;

import android.app.Activity;

public class SinaSsoHandler extends UMSsoHandler {

    public static final int REQUEST_CODE = 5701;

    public SinaSsoHandler(Activity activity) {
        super(activity, null, null, REQUEST_CODE, "com.sina.weibo");
    }
}
