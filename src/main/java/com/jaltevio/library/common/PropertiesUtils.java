/*
 * Loads log.properties from the app's assets once, behind a lazily created singleton, and reports
 * whether logging is on. A missing or unreadable file is logged and leaves props empty, so
 * isPrintLog then returns false.
 */
package com.jaltevio.library.common;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 工具类。用于读取配置属性
 */
public class PropertiesUtils {

	private static Properties props;
	static PropertiesUtils instance = null;

	private PropertiesUtils(Context context) {
		props = new Properties();
		InputStream input = null;
		try {
			input = context.getAssets().open("log.properties");
			props.load(input);
		} catch (IOException e) {
			Log.e("error", "" + e.getMessage());
		} finally {
			CloseUtils.close(input);
		}
	}

	public static PropertiesUtils getInstance(Context context) {
		if (instance == null) {
			synchronized (PropertiesUtils.class) {
				if (instance == null) {
					// Only the first context passed is used for loading.
					instance = new PropertiesUtils(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 读取isPrintLog
	 *
	 * @return isPrintLog为true时，显示log，否则隐藏log
	 */
	public boolean isPrintLog() {
		if (props == null) {
			return false;
		} else {
			String temp = props.getProperty("isPrintLog", "false");
			// Compared ignoring case: "TRUE" enables logging, while any other value or an absent
			// key disables it.
			return "true".equalsIgnoreCase(temp);
		}
	}
}
