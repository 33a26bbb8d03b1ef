/* Stand-in for Umeng Analytics' MobclickAgent (the analytics service is not rebuilt here): events and page visits are sent nowhere, and there are no online parameters. */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Static entry point for analytics. Nothing is recorded or sent.
 */
public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void setDebugMode(boolean debugMode) {
    }

    /**
     * Counts an event: nothing is sent.
     */
    public static void onEvent(Context context, String eventId) {
    }

    /**
     * Counts an event with attributes: nothing is sent.
     */
    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }

    /**
     * Marks a page as shown: nothing is sent.
     */
    public static void onResume(Context context) {
    }

    /**
     * Marks a page as left: nothing is sent.
     */
    public static void onPause(Context context) {
    }

    /**
     * @return the online parameter {@code key} set on the analytics server; there is no server
     * here, so no parameter is set and this is always ""
     */
    public static String getConfigParams(Context context, String key) {
        return "";
    }

    /**
     * Fetches the online parameters from the analytics server; there is none here, so nothing
     * is fetched.
     */
    public static void updateOnlineConfig(Context context) {
    }
}
