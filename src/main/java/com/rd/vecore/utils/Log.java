/*
 * Debug logging through Android's Log; a null message is logged as the text "null".
 */
package com.rd.vecore.utils;

/** The editor's log lines. */
public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }
}
