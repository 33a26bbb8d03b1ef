/*
 * Sets up the main screen. A three-page pager gets its fragments by position and its titles from
 * TAB_TITLES. A page-change listener broadcasts BaseFragment.ACTION_NAME app-wide on each page
 * change. onCreate also loads the interstitial ad, starts push and promotion setup. onResume and
 * onPause report the session to MobclickAgent, and onDestroy clears the interstitial loaded in
 * onCreate.
 */
package com.jaltevio.iphone.ringtones;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.jaltevio.iphone.ringtones.fragment.BaseFragment;
import com.jaltevio.iphone.ringtones.fragment.ClassicFragment;
import com.jaltevio.iphone.ringtones.fragment.FavoriteFragment;
import com.jaltevio.iphone.ringtones.fragment.HotFragment;
import com.jaltevio.library.common.google.GoogleAdUtils;
import com.jaltevio.library.umeng.push.PushManager;
import com.jaltevio.promotion.AboutActivity;
import com.jaltevio.promotion.PromotionSDK;
import com.obvovan.great.iphoneringtones.BuildConfig;
import com.obvovan.great.iphoneringtones.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Main screen: the Hot, Classic and Favorite tabs in a pager, and the About entry.
 */
public class MainActivity extends FragmentActivity {

    /**
     * The array's length sets the page count, and its order must match the positions handled in
     * getItem.
     */
    private static final int[] TAB_TITLES = {R.string.tab_hot, R.string.tab_classic, R.string.tab_favorite};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // FragmentPagerAdapter keeps each page's fragment in the fragment manager under the tag
        // "android:switcher:<pager id>:<position>". getItem runs only when no fragment with that
        // tag exists yet.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getCount returns 3, so only position 2 reaches the default branch.
                switch (position) {
                    case 0:
                        return new HotFragment();
                    case 1:
                        return new ClassicFragment();
                    default:
                        return new FavoriteFragment();
                }
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TAB_TITLES[position]);
            }
        });
        // Fires on every newly selected page, so playback started on one tab is stopped when the
        // user moves to another.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // BaseFragment stops playback on it.
                getApplication().sendBroadcast(new Intent(BaseFragment.ACTION_NAME));
            }
        });

        GoogleAdUtils.initInterstitialAd(this, getString(R.string.interstitial_ad_unit_id));
        // Steps 2 and 3 of PushManager; MyApplication did step 1.
        PushManager.startPush(this, BuildConfig.DEBUG);
        PushManager.onAppStart(this);
        // The About screen's promotion entry needs this data.
        PromotionSDK.initPromiton(this, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The only item added here, which is why onOptionsItemSelected opens About without
        // checking which item was tapped.
        menu.add(R.string.menu_about).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(this, AboutActivity.class));
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below, so each visible session of this screen is reported.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, releasing the ad that onCreate loaded for this activity.
        GoogleAdUtils.clearInterstitialAd();
        super.onDestroy();
    }
}
