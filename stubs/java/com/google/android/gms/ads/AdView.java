/* Stand-in for Google Mobile Ads' AdView (the ad service is not rebuilt here): a banner view that shows no ad content and reports each load as done. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A banner ad view. It draws nothing; {@link #loadAd(AdRequest)} only tells the listener that the
 * ad has loaded.
 */
public class AdView extends View {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param adListener the listener for this view's ad events, or null for none
     */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads an ad. {@link AdListener#onAdLoaded()} is posted to the main thread, so it is called
     * after this method returns, on the listener set at that time.
     */
    public void loadAd(AdRequest adRequest) {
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
}
