/*
 * Displays a loaded unified native ad on the settings screen. It inflates the native ad layout,
 * has the settings host fill it, swaps it into the container and hides the placeholder.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.renvomex.moviemaker.mvly.R;
import com.renvomex.moviemaker.mvly.Settidfdfng;

public class NativeAdSettingsListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Settidfdfng host;
    public final android.app.Activity activity;
    public final android.widget.FrameLayout container;

    public NativeAdSettingsListener(final Settidfdfng host, android.app.Activity activity, FrameLayout container) {
        this.host = host;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native, null);
        host.populateNativeAdView(unifiedNativeAd, adView);
        // Removing the old views first keeps a single ad view even when several ads load.
        container.removeAllViews();
        container.addView(adView);
        // SettingsAdFailureListener makes this placeholder visible again when a later load fails.
        host.adPlaceholderView.setVisibility(View.GONE);
    }
}
