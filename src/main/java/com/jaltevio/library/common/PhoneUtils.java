/*
 * Caches the default display's metrics in static fields and answers screen-size queries from them.
 * initPhone must run before any size getter or percent helper, each of which throws
 * IllegalArgumentException until then. The remaining methods wrap lookups on a given Context: a
 * cached device id, the status bar height read by reflection, system-feature checks and whether an
 * Intent has an activity to handle it.
 */
package com.jaltevio.library.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class PhoneUtils {

	/**
	 * Density starts at 1 and the sizes at 0; initPhone overwrites them and sets hasInit last.
	 */
	private static float density = 1.0f;
	private static float scaledDensity = 1.0f;
	private static Display defaultDisplay;
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	private static String IMEI = "";
	private static boolean hasInit = false;

	public static void initPhone(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		defaultDisplay = wm.getDefaultDisplay();
		// The values are taken once, when this is called, so a later rotation or size change is
		// not seen until initPhone runs again.
		defaultDisplay.getMetrics(dm);
		scaledDensity = dm.scaledDensity;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
		hasInit = true;
	}

	public static float getScaledDensity() {
		if (!hasInit) {
			throw new IllegalArgumentException(
					"没有初始化，需要在Application的onCreate方法中调用PhoneUtils.initPhone方法");
		}
		return scaledDensity;
	}

	public static float getDensity() {
		if (!hasInit) {
			throw new IllegalArgumentException(
					"没有初始化，需要在Application的onCreate方法中调用PhoneUtils.initPhone方法");
		}
		return density;
	}

	public static int getScreenWidth() {
		if (!hasInit) {
			throw new IllegalArgumentException(
					"没有初始化，需要在Application的onCreate方法中调用PhoneUtils.initPhone方法");
		}
		return screenWidth;
	}

	public static int getScreenHeight() {
		if (!hasInit) {
			throw new IllegalArgumentException(
					"没有初始化，需要在Application的onCreate方法中调用PhoneUtils.initPhone方法");
		}
		return screenHeight;
	}

	/**
	 * 获得手机IMEI
	 * <p/>
	 * 需要添加 android.permission.READ_PHONE_STATE权限
	 */
	public static String getDeviceInfo(Context cxt) {
		// A non-empty cached value is returned without asking the system again; an empty one
		// triggers a fresh lookup on each call.
		if (TextUtils.isEmpty(IMEI)) {
			try {
				TelephonyManager tm = (TelephonyManager) cxt
						.getSystemService(Context.TELEPHONY_SERVICE);
				IMEI = tm.getDeviceId();
				if (IMEI == null) {//平板机IED设置为空
					// When getDeviceId yields null, the ANDROID_ID secure setting is cached
					// instead.
					IMEI=Settings.Secure.getString(cxt.getContentResolver(), Settings.Secure.ANDROID_ID);
				}
			} catch (Exception e) {
				// Any failure, such as a missing permission, leaves the cache empty, so the next
				// call tries again.
				IMEI = ""; // 处理异常

			}
		}
		return IMEI;
	}

	/**
	 * 获得手机型号
	 */
	public static String getModel() {
		return Build.MODEL;
	}

	public static int percentOfScreenHeight(float per) {
		if (!hasInit) {
			throw new IllegalArgumentException(
					"没有初始化，需要在Application的onCreate方法中调用PhoneUtils.initPhone方法");
		}
		// Out-of-range fractions fall back to the full size: with a height of 1920, per 0.5 gives
		// 960, per 0 or 1.5 gives 1920, and 0.333 gives 639 because the cast truncates.
		if (per <= 0 || per > 1) {
			per = 1;
		}
		return (int) (getScreenHeight() * per);
	}

	public static int percentOfScreenWidth(float per) {
		if (!hasInit) {
			throw new IllegalArgumentException(
					"没有初始化，需要在Application的onCreate方法中调用PhoneUtils.initPhone方法");
		}
		if (per <= 0 || per > 1) {
			per = 1;
		}
		return (int) (getScreenWidth() * per);
	}

	/**
	 * 获取系统状态栏的高度
	 */
	public static int getHeightOfStatusBar(Context context) {
		int statusBarHeight = 0;
		try {
			// Reads the platform's internal status_bar_height resource id by reflection, then
			// resolves it to pixels through this context's resources.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Stays 0 when any reflective step or the resource lookup throws.
		return statusBarHeight;
	}

	public static boolean hasSystemFeature(Context context, String name) {
		PackageManager pm = context.getPackageManager();
		return pm.hasSystemFeature(name);
	}

	public static boolean resolveActivity(Context context, Intent intent) {
		PackageManager pm = context.getPackageManager();
		if (intent.resolveActivity(pm) != null) {
			return true;
		}
		return false;
	}
}
