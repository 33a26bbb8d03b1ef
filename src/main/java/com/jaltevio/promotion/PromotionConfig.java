package com.jaltevio.promotion;

import android.content.Context;

import com.jaltevio.library.common.AppUtils;

/**
 * Promotion configurations 
 */
public class PromotionConfig {
	/**
	 * Image files cache directory 
	 */
	public static String JaltevioPromotionCacheDir = "PromotionCache";
	
	/**
	 * Default share icon, this is useful when umeng share happen
	 */
	public static int defautShareIconId = R.drawable.img_defaut_share;
	/**
	 * App description url, this is useful when umeng share happen
	 */
	public static String defautShareTargetUrl = "http://www.promo-cn.example";
	
	/**
	 * Application version of string {@link android.content.pm.PackageInfo#versionName}
	 */
	public static String appVersion = "1.0.0";
	/**
	 * Application package name see {@link android.content.Context#getPackageName()}
	 */
	public static String appPackageName = "";
	
	private static String getAppLists = "http://android-app.promo-intl.example/v1/api/applists";
	private static String getAdLists = "http://android-app.promo-intl.example/v1/api/adlists";
	
	private static String getAppLists_zh = "http://android-app.promo-cn.example/v1/api/applists";
	private static String getAdLists_zh = "http://android-app.promo-cn.example/v1/api/adlists";
	
	public static String getApplistsUrl(Context context) {
		return AppUtils.isRunWidthChinese(context) ? getAppLists_zh: getAppLists;
	}
	
	
	public static String getAdlistsUrl(Context context) {
		return AppUtils.isRunWidthChinese(context) ? getAdLists_zh: getAdLists;
	}
}
