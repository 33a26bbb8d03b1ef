/*
 * Application subclass that switches off analytics debug mode and registers push handling with the
 * launcher icon at startup, installs MultiDex when the base context is attached, and gives the
 * base class the XML resource ids for its app, global and ecommerce trackers.
 */
package com.jaltevio.iphone.ringtones;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.jaltevio.library.common.application.BaseApplication;
import com.jaltevio.library.umeng.push.PushManager;
import com.obvovan.great.iphoneringtones.R;
import com.umeng.analytics.MobclickAgent;

public class MyApplication  extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        MobclickAgent.setDebugMode(false);
        PushManager.initPushHandler(getApplicationContext(), R.drawable.ic_launcher);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
        // loaded by the time onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public int getAppTrackerId() {
        return R.xml.app_tracker;
    }

    @Override
    public int getGlobalTrackerId() {
        return R.xml.global_tracker;
    }

    @Override
    public int getEcomerceTrackerId() {
        return R.xml.ecommerce_tracker;
    }
}
