/*
 * Finds drawable ids in the context's own package by prefix plus a name or number (prefix "icon_",
 * index 3 looks up "icon_3"), and maps an id back to its entry name.
 */
package com.jaltevio.library.common;

import android.content.Context;

public class ResourcesUtils {

	public static int getDrawableId(Context cxt, String prefix, String name) {
		return cxt.getResources().getIdentifier(prefix + name, "drawable", cxt.getPackageName());
	}

	public static int getDrawableId(Context cxt, String prefix, int index) {
		return cxt.getResources().getIdentifier(prefix + index, "drawable", cxt.getPackageName());
	}

	public static String getDrawableName(Context cxt, int drawInt) {
		
		return cxt.getResources().getResourceEntryName(drawInt);
	}

}
