/*
 * Starts the Audience Network and Mobile Ads SDKs at most once per process, guarded by a static
 * flag that the first call to init sets.
 */
package app.ads.base.utils;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Starts both ad SDKs once per process; the SDK set-up that calls it may run again from the main
 * screen.
 */
public class AdsInitializer {
    /**
     * Public and never reset here; once true, every later init call returns at once without
     * touching either SDK.
     */
    public static boolean initialized = false;

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        // Set before either SDK call, so even if one of them throws, init is not tried again.
        initialized = true;
        AudienceNetworkAds.initialize(context);
        // The completion listener is empty, so nothing waits for or reads the Mobile Ads status.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }
}
