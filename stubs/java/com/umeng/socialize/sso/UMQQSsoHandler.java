/* Stand-in for the Umeng social share SDK (sign-in and sharing service, not rebuilt here):
 * QQ single sign-on (client package com.tencent.mobileqq). */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

    public static final int REQUEST_CODE = 5702;

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(activity, appId, appKey, REQUEST_CODE, "com.tencent.mobileqq");
    }
}
