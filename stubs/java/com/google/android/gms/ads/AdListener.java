/* Stand-in for Google Mobile Ads' AdListener (the ad service is not rebuilt here): callbacks for ad events, empty unless overridden. */
package com.google.android.gms.ads;

/**
 * Receives ad events. Every callback does nothing by default.
 */
public abstract class AdListener {

    /**
     * Called on the main thread once an ad has loaded.
     */
    public void onAdLoaded() {
    }

    /**
     * Called on the main thread once a shown ad has been closed.
     */
    public void onAdClosed() {
    }
}
