package com.jaltevio.library.common.application;

import android.app.Application;

import com.jaltevio.library.common.PhoneUtils;
import com.jaltevio.library.common.PropertiesUtils;
import com.jaltevio.library.common.log.LogUtil;

/**
 * Base of the app's Application: initialises the phone metrics and the log mode, and declares the
 * Google Analytics tracker configurations (res/xml) that the app supplies.
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PhoneUtils.initPhone(this);
        // isPrintLog=true in assets/log.properties prints logs (DEBUG); anything else hides them (PUBLISH).
        LogUtil.setCurrentMode(PropertiesUtils.getInstance(this).isPrintLog() ? LogUtil.Mode.DEBUG : LogUtil.Mode.PUBLISH);
    }

    public abstract int getAppTrackerId();

    public abstract int getGlobalTrackerId();

    public abstract int getEcomerceTrackerId();
}
