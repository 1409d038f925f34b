/*
 * Tells whether the platform is at least a given API level, and what kind of network is active as
 * one of three int codes.
 */
package com.rd.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/** Platform level and network checks. */
public class CoreUtils {
    public static final int UNCONNECTED = 0;
    public static final int MOBILE = 1;
    public static final int WIFI = 2;

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** The connected network: {@link #UNCONNECTED} (0), {@link #MOBILE} or {@link #WIFI}. */
    public static int checkNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as unconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return UNCONNECTED;
        }
        // Any connected type other than Wi-Fi, Ethernet for example, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }
}
