/*
 * Converts between dp or sp and pixels using density values from PhoneUtils. Adding 0.5 before the
 * int cast rounds positive results to the nearest pixel, e.g. 3dp at density 1.5 gives 4.5 + 0.5 =
 * 5px.
 */
package com.jaltevio.library.common;

public class DPIUtil {

    public static int dip2px(float dipValue) {
        final float scale = PhoneUtils.getDensity();
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2dip(float pxValue) {
        final float scale = PhoneUtils.getDensity();
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(float spValue) {
        final float fontScale = PhoneUtils.getScaledDensity();
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int px2sp(float pxValue) {
        final float fontScale = PhoneUtils.getScaledDensity();
        return (int) (pxValue / fontScale + 0.5f);
    }

}
