// Stand-in for the Google Mobile Ads SDK: native ad loading; every load fails unless a test serves one.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.Collections;

public class AdLoader {
    private static boolean testAdPending = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener, AdListener adListener) {
        this.nativeAdListener = nativeAdListener;
        this.adListener = adListener;
    }

    /**
     * Test hook: the next native ad load succeeds, once, with a plain test ad.
     */
    public static void serveTestAd() {
        testAdPending = true;
    }

    /**
     * Answers on the main thread, like the SDK: the native listener gets the test ad, else the ad
     * listener hears onAdFailedToLoad with no fill.
     */
    public void loadAd(AdRequest adRequest) {
        final boolean served = testAdPending;
        testAdPending = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (served && nativeAdListener != null) {
                    // The ad has fixed text, a gray image, a blue icon, no price, no store and no
                    // video, where the SDK delivers the served ad's own assets.
                    nativeAdListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Test Ad", "This is a test ad.",
                            "Install", Collections.singletonList(new UnifiedNativeAd.Image(new ColorDrawable(Color.GRAY))),
                            new UnifiedNativeAd.Image(new ColorDrawable(Color.BLUE)), null, null,
                            new VideoController(false)));
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener) {
            this.nativeAdListener = nativeAdListener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        /**
         * The context and ad unit id are kept but never passed on, so every loader acts alike,
         * unlike the SDK, which loads for the named unit.
         */
        public AdLoader build() {
            return new AdLoader(nativeAdListener, adListener);
        }
    }
}
