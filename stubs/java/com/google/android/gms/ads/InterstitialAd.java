/* Stand-in for Google Mobile Ads' InterstitialAd (the ad service is not rebuilt here): a full-screen ad that shows no ad content; loading and closing are only reported. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad. {@link #loadAd(AdRequest)} makes it loaded at once; {@link #show()} shows
 * nothing and reports the ad as closed. Callbacks are posted to the main thread and go to the
 * listener set when they are delivered.
 */
public class InterstitialAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    /**
     * @param context the context the ad would be shown in; not needed here
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * @param adListener the listener for this ad's events, or null for none
     */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads an ad: it is loaded when this returns, and {@link AdListener#onAdLoaded()} is posted.
     */
    public void loadAd(AdRequest adRequest) {
        loaded = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    /**
     * @return true once {@link #loadAd(AdRequest)} has been called and the ad not shown since
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows the loaded ad: no content is shown, the ad is no longer loaded, and
     * {@link AdListener#onAdClosed()} is posted. Does nothing if no ad is loaded.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
