// Stand-in for the Google Mobile Ads SDK: a full-screen ad; every load fails unless a test serves one.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private static boolean testAdPending = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    /**
     * This is never read, while the SDK throws if loadAd runs before the ad unit id is set.
     */
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /**
     * Test hook: the next load of any interstitial succeeds, once.
     */
    public static void serveTestAd() {
        testAdPending = true;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Answers on the main thread, like the SDK: the listener set by then hears onAdLoaded for a
     * test ad, else onAdFailedToLoad with no fill.
     */
    public void loadAd(AdRequest adRequest) {
        final boolean served = testAdPending;
        testAdPending = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = served;
                if (adListener == null) {
                    return;
                }
                if (served) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows a loaded ad: it opens and is closed at once; a shown ad is used up.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Nothing is drawn, where the SDK starts a full-screen ad and reports onAdClosed only when
        // the user dismisses it.
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
