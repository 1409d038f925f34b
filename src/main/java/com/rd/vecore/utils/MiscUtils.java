/*
 * Time conversion; Math.round(float) caps results at Integer.MAX_VALUE instead of overflowing.
 */
package com.rd.vecore.utils;

public class MiscUtils {
    /** Seconds to milliseconds, rounded: 1.5 gives 1500. */
    public static int s2ms(float seconds) {
        return Math.round(seconds * 1000);
    }
}
