package com.rd.auth;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native licence library behind RdAuth. There is no licence here: every feature
 * is refused, nothing counts as initialised, and the export and live checks answer the way the
 * library answers a refused key, through RdAuth's JSON callbacks.
 */
@Implements(RdAuth.class)
public class ShadowRdAuth {
    private static final String REFUSED = "{\"code\":2002,\"message\":\"" + RdAuth.AUTH_NONACTIVATED_STR + "\"}";

    @Implementation
    protected static int enableItem(int item) {
        return RdAuth.AUTH_NONACTIVATED;
    }

    @Implementation
    protected static boolean inited() {
        return false;
    }

    @Implementation
    protected static void checkAppkey(Context context, String appKey, String appSecret, String signature, String savedSecret, String extra) {
    }

    @Implementation
    protected static void checkExport(Context context, String signature) {
        RdAuth.getExportJson(REFUSED);
    }

    @Implementation
    protected static void getLiveRtmp(String liveId) {
        RdAuth.getJniRtmp(REFUSED);
    }
}
