/*
 * Reads and writes boolean flags in one private preferences file that both methods share, such as
 * the flag recording whether the user has shared to social networks.
 */
package com.jaltevio.library.umeng.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Umeng shared preference util
 * 
 */
public class UmengSharePreferenceUtils {
	/**
	 * Shared preferences file name
	 */
	private static final String SHARE_PREFERENCES_NAME = "jaltevioShare";
	
	/**
	 * If the user has shared to social networks(weixin, weibo...)
	 */
	public static final String KEY_HAS_SHARE = "has_share";
	
	/**
	 * Opens the shared file on each call and returns the stored flag, or defValue when the key has
	 * never been written.
	 */
	public static boolean getValue(Context context, String key, boolean defValue) {
		boolean value = defValue;
		
		SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
		value = sharedPreferences.getBoolean(key, defValue);
		return value;
	}
	
	public static void setValue(Context context, String key, boolean value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		// commit() writes to disk synchronously on the calling thread before setValue returns.
		editor.commit();
	}
	
}
