/*
 * Static helpers that read facts about the running app and device from the package manager and
 * activity manager. They cover the version name, label, icon, process name and whether a package
 * is installed. The getters for version, label, icon and process name catch failures and return a
 * default instead of throwing.
 */
package com.jaltevio.library.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

public class AppUtils {

    public static String getVersionName(Context context) {
        // This default is returned when the package lookup fails; the exception is swallowed.
        String version = "1.0.0";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    public static String getAppName(Context context) {
        String appName = "";
        try {
            appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    public static Drawable getAppIcon(Context context) {
        Drawable icon = null;
        try {
            icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return icon;
    }

    public static Bitmap getAppIconBitmap(Context context) {
        Drawable drawable = getAppIcon(context);
        // Only a BitmapDrawable icon yields a bitmap; any other drawable kind, or a failed icon
        // load, returns null.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    public static boolean isRunWidthChinese(Context context) {
        // The value comes from a boolean resource, so it can differ by resource configuration.
        return context.getResources().getBoolean(R.bool.bool_run_in_china);
    }

    public static String getCurrentProcessName(Context context, int pid) {
        String processName = "";
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Scans the running processes in order for the given pid. Any exception, such as a
            // null list, leaves the result empty.
            List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
            Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
            ActivityManager.RunningAppProcessInfo info;
            while (i.hasNext()) {
                info = i.next();
                if (info.pid == pid) {
                    processName = info.processName;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return processName;
    }

    public static boolean isCurrentProcessName(Context context, String name) {
        boolean result = false;
        if (!TextUtils.isEmpty(name)) {
            String currentProcessName = getCurrentProcessName(context, android.os.Process.myPid());
            if (!TextUtils.isEmpty(currentProcessName)) {
                // Matches by suffix, so the name :push is true for a process called app:push. An
                // empty name or an unresolved process gives false.
                result = currentProcessName.endsWith(name);
            }
        }
        return result;
    }

    /**
     * Logs one line per running process at error level under the tag fm: pid, importance, reason
     * pid, process name and its packages.
     */
    @Deprecated
    public static void showAllProcessInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        StringBuilder sb;
        for (ActivityManager.RunningAppProcessInfo info : list) {
            sb = new StringBuilder();
            sb.append("  pid:" + info.pid);
            sb.append("  importance:" + info.importance);
            sb.append("  importanceReasonPid:" + info.importanceReasonPid);
            sb.append("  processName:" + info.processName);
            String[] pkgName = info.pkgList;
            sb.append("  packagge: ");
            for (String pn : pkgName) {
                sb.append(pn + "  、  ");
            }
            Log.e("fm", sb.toString());
        }
    }

    public static boolean hasInstalledSpecifiedApp(Context context, String appPackageName) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            // The comparison ignores case. A null package name never matches, so every installed
            // package is scanned and false is returned.
            if (pinfo.get(i).packageName.equalsIgnoreCase(appPackageName)) {
                return true;
            }
        }
        return false;
    }

}
