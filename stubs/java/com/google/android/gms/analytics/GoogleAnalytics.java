/* Stand-in for Google Analytics' GoogleAnalytics (the analytics service is not rebuilt here): one instance per process; activity reports are sent nowhere. */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

/**
 * Entry point for analytics. Nothing is recorded or sent.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    /**
     * @return the one instance for this process
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * Reports that an activity has started: nothing is sent anywhere.
     */
    public void reportActivityStart(Activity activity) {
    }

    /**
     * Reports that an activity has stopped: nothing is sent anywhere.
     */
    public void reportActivityStop(Activity activity) {
    }
}
