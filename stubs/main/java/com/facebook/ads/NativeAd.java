// Stand-in for the Audience Network SDK: a native ad; every load fails unless a test serves one.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private static boolean testAdPending = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private NativeAdListener adListener;
    private boolean loaded = false;
    private View registeredView;
    private List<View> clickableViews;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /**
     * Test hook: the next load of any native ad succeeds, once, with plain test content.
     */
    public static void serveTestAd() {
        testAdPending = true;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Answers on the main thread, like the SDK: onAdLoaded for a test ad, else onError with no
     * fill.
     */
    public void loadAd() {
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
                    adListener.onAdLoaded(NativeAd.this);
                } else {
                    adListener.onError(NativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    /**
     * An ad without loaded content cannot be shown.
     */
    public boolean isAdInvalidated() {
        return !loaded;
    }

    /**
     * These return fixed test strings, where the SDK returns the served ad's own text.
     */
    public String getAdvertiserName() {
        return loaded ? "Test Advertiser" : null;
    }

    public String getAdBodyText() {
        return loaded ? "This is a test ad." : null;
    }

    public String getAdSocialContext() {
        return loaded ? "Test social context" : null;
    }

    public boolean hasCallToAction() {
        return getAdCallToAction() != null;
    }

    public String getAdCallToAction() {
        return loaded ? "Install" : null;
    }

    public String getSponsoredTranslation() {
        return loaded ? "Sponsored" : null;
    }

    /**
     * Fills the media and icon views with the test content and reports clicks on the given views
     * to the listener.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView,
                                           List<View> clickableViews) {
        // onLoggingImpression and onMediaDownloaded are never called here, unlike the SDK, which
        // calls them once the ad is seen or its media is ready.
        unregisterView();
        registeredView = view;
        this.clickableViews = clickableViews;
        // Plain colours fill the views, where the SDK draws the ad's downloaded media and icon.
        mediaView.setBackground(new ColorDrawable(Color.GRAY));
        adIconView.setBackground(new ColorDrawable(Color.BLUE));
        for (View clickableView : clickableViews) {
            clickableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adListener != null) {
                        adListener.onAdClicked(NativeAd.this);
                    }
                }
            });
        }
    }

    public void unregisterView() {
        if (clickableViews != null) {
            for (View clickableView : clickableViews) {
                clickableView.setOnClickListener(null);
            }
        }
        registeredView = null;
        clickableViews = null;
    }
}
