/*
 * Thin wrappers over android.util.Log at info, warning and error level; String.valueOf turns a
 * null message into "null".
 */
package com.rd.lib.utils;

import android.util.Log;

/** The SDK's log lines. */
public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
