/*
 * Robolectric tests of how MainActivity's startup wires ads, push and channels. setUp clears the
 * statics and gives every media source a 1000 ms duration. It then starts MainActivity and idles
 * the main looper so startup work finishes. The tests cover the interstitial lifecycle, banner
 * visibility, push notification content and taps, and the channel checks that turn ads on or off.
 */
package com.jaltevio.iphone.ringtones;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.jaltevio.library.common.google.GoogleAdUtils;
import com.jaltevio.library.umeng.channel.GoogleAdEnableCheckUtils;
import com.obvovan.great.iphoneringtones.R;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ads, push and the channel rules, as the app's start wires them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsPushTest {

    private Application app;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAppState();
        // MediaInfo(1000, 0) means 1000 ms duration and no preparation delay, so play taps can
        // prepare and start without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        app = RuntimeEnvironment.getApplication();
        // setup() runs create, start, resume and makes the activity visible, so the pager and its
        // first fragment exist.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void interstitial_showsOnTheFirstRowTapOnlyAndReloadsWhenClosed() {
        assertTrue(GoogleAdUtils.isInterstitialAdLoaded());
        // The tag for pager page 0, which is HotFragment.
        RecyclerView list = controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView().findViewById(R.id.recycler_view);
        View play = list.findViewHolderForLayoutPosition(0).itemView.findViewById(R.id.btn_play_ringtone);
        play.performClick();
        // A tap on the first row's play button shows the interstitial, which clears the loaded
        // flag. Idling the looper then closes it and loads the next one.
        assertFalse("shown", GoogleAdUtils.isInterstitialAdLoaded());
        shadowOf(getMainLooper()).idle();
        assertTrue("closed, next loaded", GoogleAdUtils.isInterstitialAdLoaded());
        play.performClick();
        // The flag stays true, so this second tap showed no interstitial.
        assertTrue("not shown again", GoogleAdUtils.isInterstitialAdLoaded());
        // destroy runs onDestroy, whose clearInterstitialAd call leaves nothing loaded.
        controller.pause().stop().destroy();
        assertFalse(GoogleAdUtils.isInterstitialAdLoaded());
    }

    @Test
    public void banner_becomesVisibleOnceItsAdHasLoaded() {
        AdView adView = new AdView(app);
        adView.setVisibility(View.GONE);
        GoogleAdUtils.loadBannerAd(adView);
        // The banner stays hidden until the looper runs its load callback.
        assertEquals(View.GONE, adView.getVisibility());
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, adView.getVisibility());
    }

    @Test
    public void push_messageNotifiesWithTheAppIconAndATapOpensItsPlayLink() {
        UMessage msg = new UMessage();
        msg.title = "New ringtones";
        msg.text = "Ten new sounds";
        msg.custom = "https://play.google.com/store/apps/details?id=com.example.app";
        PushAgent.getInstance(app).receiveMessage(msg);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        // The notification's small icon must be the app's launcher icon.
        assertEquals(R.drawable.ic_launcher, notification.getSmallIcon().getResId());
        assertEquals("New ringtones", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ten new sounds", notification.extras.getString(Notification.EXTRA_TEXT));

        // When custom holds a link, tapping opens a chooser whose wrapped EXTRA_INTENT carries
        // that link as its data.
        PushAgent.getInstance(app).clickNotification(msg);
        shadowOf(getMainLooper()).idle();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(msg.custom, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        msg.custom = null;
        // When custom is null, an ACTION_VIEW intent with an empty data string is started
        // directly.
        PushAgent.getInstance(app).clickNotification(msg);
        shadowOf(getMainLooper()).idle();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("", browser.getDataString());
    }

    @Test
    public void channels_showAdsUnlessARecognisedChannelsOnlineParameterSaysSo() {
        // This is the live metaData bundle, so changes made to it below are seen by the next
        // isShowAd call.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        assertEquals("GooglePlay", metaData.getString("UMENG_CHANNEL"));
        assertTrue(GoogleAdEnableCheckUtils.isShowAd(app));
        assertTrue(GoogleAdEnableCheckUtils.isShowMiddleAd(app));
        // The Xiaomi_Store channel turns both ad checks off, while GooglePlay and a missing
        // channel leave both on.
        metaData.putString("UMENG_CHANNEL", "Xiaomi_Store");
        assertFalse(GoogleAdEnableCheckUtils.isShowAd(app));
        assertFalse(GoogleAdEnableCheckUtils.isShowMiddleAd(app));
        metaData.remove("UMENG_CHANNEL");
        assertTrue(GoogleAdEnableCheckUtils.isShowAd(app));
        assertTrue(GoogleAdEnableCheckUtils.isShowMiddleAd(app));
    }
}
