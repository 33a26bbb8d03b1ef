/* Stand-in for the Umeng social share SDK (sign-in and sharing service, not rebuilt here):
 * QZone single sign-on (goes through the QQ client, package com.tencent.mobileqq). */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

    public static final int REQUEST_CODE = 5703;

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        super(activity, appId, appKey, REQUEST_CODE, "com.tencent.mobileqq");
    }
}
