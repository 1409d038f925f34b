/*
 * When a unified native ad loads, inflates the native ad layout and lets the host activity fill it
 * with the ad's content. It then puts the filled view into the container in place of whatever the
 * container held.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.renvomex.moviemaker.mvly.MainActivbracemey;
import com.renvomex.moviemaker.mvly.R;

public class NativeAdHostListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MainActivbracemey host;
    public final android.app.Activity activity;
    public final android.widget.FrameLayout container;

    public NativeAdHostListener(final MainActivbracemey host, android.app.Activity activity, FrameLayout container) {
        this.host = host;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // With a null parent, the root's layout attributes are not applied; the container supplies
        // default layout params when addView is called.
        com.google.android.gms.ads.formats.UnifiedNativeAdView adView = (com.google.android.gms.ads.formats.UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native, null);
        host.populateUnifiedAd(unifiedNativeAd, adView);
        // Clearing first keeps only one ad view in the container when ads load repeatedly.
        container.removeAllViews();
        container.addView(adView);
        // The placeholder is hidden once a real ad is shown.
        host.adsSpaceView.setVisibility(View.GONE);
    }
}
