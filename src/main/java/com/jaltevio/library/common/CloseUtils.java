/*
 * Closes each non-null Closeable in argument order, logging an IOException and moving on so one
 * failure does not skip the rest; other exceptions are not caught.
 */
package com.jaltevio.library.common;

import com.jaltevio.library.common.log.LogUtil;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {

    public static void close(Closeable... close) {
        for (Closeable closeable : close) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    LogUtil.e("error", "" + e.getMessage());
                }
            }
        }
    }
}
