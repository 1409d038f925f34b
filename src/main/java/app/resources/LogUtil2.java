/*
 * Builds text from a starting value and writes debug lines under one fixed tag, each line being a
 * label followed directly by a value.
 */
package app.resources;

import android.util.Log;

/**
 * The string and log helper that the app and the SDK pieces share: builders that start from a
 * text, and debug log lines made of a label and a value.
 */
public class LogUtil2 {
    private static final String TAG = "LogUtil2";

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** The number followed by the text, for example numberToText(3, "") is "3". */
    public static String numberToText(int number, String text) {
        return newBuilder(String.valueOf(number)).append(text).toString();
    }

    public static void logString(String label, String value) {
        // Label and value are joined with no separator, so the label carries its own, e.g.
        // logString("count: ", "5") logs "count: 5".
        Log.d(TAG, label + value);
    }

    public static void logInt(String label, int value) {
        logString(label, String.valueOf(value));
    }
}
