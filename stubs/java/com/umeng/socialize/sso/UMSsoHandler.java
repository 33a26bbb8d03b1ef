/* Stand-in for the Umeng social share SDK (sign-in and sharing service, not rebuilt here):
 * base of the single-sign-on handlers. Each platform has its own request code; the handler keeps
 * the app id/key it was given and the last result forwarded to authorizeCallBack. */
package com.umeng.socialize.sso;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

    /** What getLastResultCode() returns before any result was forwarded. */
    public static final int NO_RESULT = Integer.MIN_VALUE;

    private final Context context;
    private final String appId;
    private final String appKey;
    private final String clientPackage;
    private int requestCode;
    private int lastResultCode = NO_RESULT;

    protected UMSsoHandler(Context context, String appId, String appKey,
                           int requestCode, String clientPackage) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.requestCode = requestCode;
        this.clientPackage = clientPackage;
    }

    public int getRequestCode() {
        return requestCode;
    }

    protected void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    /** Registers this handler, under its request code, in the app's one SocializeConfig. */
    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    /** Whether the platform's app is installed, asked through the PackageManager. */
    public boolean isClientInstalled() {
        try {
            context.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Keeps the forwarded result code; nothing else happens. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        lastResultCode = resultCode;
    }

    /** The result code last forwarded to authorizeCallBack, or NO_RESULT. */
    public int getLastResultCode() {
        return lastResultCode;
    }
}
