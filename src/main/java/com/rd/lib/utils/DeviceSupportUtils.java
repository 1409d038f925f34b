/*
 * Judges codec abilities from the platform level alone, without asking the device's codecs.
 */
package com.rd.lib.utils;

import android.os.Build;

/** What the device's codecs can do. */
public class DeviceSupportUtils {
    /** Whether every encoded frame can be a key frame, so the first one need not be skipped. */
    public static boolean checkSupportAllKeyFrame() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
