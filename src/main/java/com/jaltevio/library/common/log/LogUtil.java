/*
 * Routes verbose, debug, info, warning and error messages to android.util.Log, but only while the
 * shared static mode is DEBUG. Each level method wraps its Log call in a CallBack and hands it to
 * log(), which checks CURRENT_MODE to decide whether to run it. setCurrentMode changes that mode
 * for every caller in the process.
 */
package com.jaltevio.library.common.log;

import android.util.Log;

public class LogUtil {

    /**
     * Public and mutable, so any code can switch modes; it defaults to DEBUG, so output stays on
     * until something changes it.
     */
    public static Mode CURRENT_MODE = Mode.DEBUG;

    public static void v(final String tag, final String msg) {
        log(new CallBack() {
            @Override
            public void log() {
                Log.v(tag, msg);
            }
        });
    }

    public static void d(final String tag, final String msg) {
        log(new CallBack() {
            @Override
            public void log() {
                Log.d(tag, msg);
            }
        });
    }

    public static void i(final String tag, final String msg) {
        log(new CallBack() {
            @Override
            public void log() {
                Log.i(tag, msg);
            }
        });
    }

    public static void w(final String tag, final String msg) {
        log(new CallBack() {
            @Override
            public void log() {
                Log.w(tag, msg);
            }
        });
    }

    public static void e(final String tag, final String msg) {
        log(new CallBack() {
            @Override
            public void log() {
                Log.e(tag, msg);
            }
        });
    }

    /**
     * PUBLISH drops the callback without running it, although the caller has already built the
     * message string in either mode.
     */
    protected static void log(CallBack callback) {
        switch (CURRENT_MODE) {
            case DEBUG:
                callback.log();
                break;
            case PUBLISH:
                break;
        }
    }

    /**
     * 设置打印Log当前的模式
     *
     * @param currentMode
     */
    public static void setCurrentMode(Mode currentMode) {
        CURRENT_MODE = currentMode;
    }

    public enum Mode {
        DEBUG,
        PUBLISH
    }

    protected interface CallBack {
        void log();
    }

}
