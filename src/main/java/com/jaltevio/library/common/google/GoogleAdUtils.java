package com.jaltevio.library.common.google;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds one shared interstitial for the whole process; only the most recent initInterstitialAd
 * call is kept.
 */
public class GoogleAdUtils {
    private static InterstitialAd interstitial;

    /**
     * Initial {@code adView}.<br>
     * <p>
     * When call this method, must inject in your {@link android.app.Activity} or {@link android.app.Fragment}
     * {@link android.app.Activity#onPause()}, {@link android.app.Activity#onResume()}, {@link android.app.Activity#onDestroy()}
     * callback method
     * <p>
     * {@code adView.pause() adView.resume() adView.destroy()}
     *
     * @param adView
     * @see {@link android.app.Activity#onPause()}
     * @see {@link android.app.Activity#onResume()}
     * @see {@link android.app.Activity#onDestroy()}
     */
    public static void loadBannerAd(final AdView adView) {
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // The banner becomes visible only once an ad has loaded, so a view left hidden in the
            // layout appears only with content.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (adView != null) {
                        adView.setVisibility(View.VISIBLE);
                    }
                    super.onAdLoaded();
                }
            });
        }
    }

    /**
     * Initial method.<br>
     * <p>
     * Let {@link #isInterstitialAdLoaded()} methods could be call.
     *
     * @param context
     * @param interstitialId ad unit id of the interstitial ad
     */
    public static void initInterstitialAd(Context context, String interstitialId) {
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(interstitialId);
        // Reloading on close means the next show has a fresh ad ready without another call.
        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
                loadInterstitialAd();
            }
        });
        loadInterstitialAd();
    }

    private static void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    /**
     * @return true if interstitialAd loaded successfully
     */
    public static boolean isInterstitialAdLoaded() {
        // False before initInterstitialAd and after clearInterstitialAd.
        return interstitial != null && interstitial.isLoaded();
    }

    /**
     * Show ad.
     * Invoke this method could let ad load again automatically.
     */
    public static void showInterstitialAd() {

        // Reached when called before initInterstitialAd or after clearInterstitialAd.
        if (interstitial == null) {
            throw new ExceptionInInitializerError("Initial method should be called beforehand.");
        }

        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            // Nothing is shown on this call; the caller must call again once the ad has loaded.
            loadInterstitialAd();
        }

    }

    /**
     * Clear this ad.
     * Suggest to call this method in Base Activity's onDestroy method.
     * <p>
     * After this method called, if call again, you should invoke {@link #initInterstitialAd(Context, String)} method.
     */
    public static void clearInterstitialAd() {
        if (interstitial != null) {
            // Detaching the listener stops onAdClosed from calling loadInterstitialAd after the
            // field is set to null below.
            interstitial.setAdListener(null);
        }
        interstitial = null;
    }
}
