package c.b.a.a;

import app.resources.LogUtil2;

/**
 * Stand-in for an obfuscated library's string and log helper; the work goes to the project's
 * LogUtil2.
 */
public class a_2 {

    /** The text followed by the number, for example a("0", 5) is "05". */
    public static String a(String text, int number) {
        return LogUtil2.newBuilder(text).append(number).toString();
    }

    /** A debug log line made of the label and the value. */
    public static void c(String label, String value) {
        LogUtil2.logString(label, value);
    }
}
