// Stand-in for the Audience Network SDK: SDK start-up.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * Nothing needs starting without an ad server.
     */
    public static void initialize(Context context) {
    }
}
