/*
 * Decides whether ads, and separately a middle ad, should show, based on the UMENG_CHANNEL
 * meta-data value in the app manifest and on Umeng online config parameters. Each public method
 * reads the channel, lowercases it and matches it by substring against a fixed list of store
 * names. It then looks up that store's key through getOnlineConfig. A channel that is missing or
 * unreadable, or that matches none of the names, yields true. Each lookup also triggers a refresh
 * of the online config after the value is read.
 */
package com.jaltevio.library.umeng.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

public class GoogleAdEnableCheckUtils {

    /**
     * Online config parameter names for the main ad, one per channel.
     */
    private static final String showAdOfJaltevio = "showAdOfJaltevio";
    private static final String showAdOfBaidu = "showAdOfBaidu";
    private static final String showAdOfXiaoMi = "showAdOfXiaoMi";
    private static final String showAdOf360 = "showAdOf360";
    private static final String showAdOfWandoujia = "showAdOfWandoujia";
    private static final String showAdOfYingyongbao = "showAdOfYingyongbao";

    /**
     * The same per-channel names, used for the middle ad.
     */
    private static final String showMiddleAdOfJaltevio = "showMiddleAdOfJaltevio";
    private static final String showMiddleAdOfBaidu = "showMiddleAdOfBaidu";
    private static final String showMiddleAdOfXiaoMi = "showMiddleAdOfXiaoMi";
    private static final String showMiddleAdOf360 = "showMiddleAdOf360";
    private static final String showMiddleAdOfWandoujia = "showMiddleAdOfWandoujia";
    private static final String showMiddleAdOfYingyongbao = "showMiddleAdOfYingyongbao";

    public static boolean isShowMiddleAd(Context context) {
        String channel = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            // A missing meta-data bundle or any PackageManager failure is swallowed and leaves
            // channel empty. A missing key leaves it null. TextUtils.isEmpty treats both cases as
            // no channel.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = applicationInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(channel)) {
            channel = channel.toLowerCase();

            // Order matters because the first matching substring wins; a channel such as
            // "baidu_360" uses the Baidu key.
            if (channel.contains("baidu")) {
                return getOnlineConfig(context, showMiddleAdOfBaidu);
            } else if (channel.contains("360")) {
                return getOnlineConfig(context, showMiddleAdOf360);
            } else if (channel.contains("xiaomi")) {
                return getOnlineConfig(context, showMiddleAdOfXiaoMi);
            } else if (channel.contains("jaltevio")) {
                return getOnlineConfig(context, showMiddleAdOfJaltevio);
            } else if (channel.contains("wandoujia")) {
                return getOnlineConfig(context, showMiddleAdOfWandoujia);
            } else if (channel.contains("yingyongbao")) {
                return getOnlineConfig(context, showMiddleAdOfYingyongbao);
            }
        }
        // Channels that are unknown or absent default to showing the ad.
        return true;
    }

    /**
     * Performs the same channel lookup as isShowMiddleAd, but against the main-ad keys.
     */
    public static boolean isShowAd(Context context) {
        String channel = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = applicationInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(channel)) {
            channel = channel.toLowerCase();

            if (channel.contains("baidu")) {
                return getOnlineConfig(context, showAdOfBaidu);
            } else if (channel.contains("360")) {
                return getOnlineConfig(context, showAdOf360);
            } else if (channel.contains("xiaomi")) {
                return getOnlineConfig(context, showAdOfXiaoMi);
            } else if (channel.contains("jaltevio")) {
                return getOnlineConfig(context, showAdOfJaltevio);
            } else if (channel.contains("wandoujia")) {
                return getOnlineConfig(context, showAdOfWandoujia);
            } else if (channel.contains("yingyongbao")) {
                return getOnlineConfig(context, showAdOfYingyongbao);
            }
        }
        return true;
    }

    private static boolean getOnlineConfig(Context context, String adChannel) {
        // A missing or empty parameter gives false. A number gives true unless it is 0, so " 2 "
        // trims to 2 and gives true. Text that is not an integer, such as "yes", also gives true.
        String isAd = MobclickAgent.getConfigParams(context, adChannel);
        boolean flag = false;
        if (!TextUtils.isEmpty(isAd)) {
            isAd = isAd.trim();
            try {
                flag = Integer.parseInt(isAd) != 0;
            } catch (Exception e) {
                flag = true;
            }
        }
        // Runs on every check, only after the current value has been read.
        MobclickAgent.updateOnlineConfig(context);
        return flag;
    }
}
