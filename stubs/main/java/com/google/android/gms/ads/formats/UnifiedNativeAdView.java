// Stand-in for the Google Mobile Ads SDK: the layout that holds a native ad's asset views.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private MediaView mediaView;
    private View imageView;
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View priceView;
    private View storeView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setImageView(View imageView) {
        this.imageView = imageView;
    }

    public void setHeadlineView(View headlineView) {
        this.headlineView = headlineView;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setBodyView(View bodyView) {
        this.bodyView = bodyView;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    public View getIconView() {
        return iconView;
    }

    public void setPriceView(View priceView) {
        this.priceView = priceView;
    }

    public View getPriceView() {
        return priceView;
    }

    public void setStoreView(View storeView) {
        this.storeView = storeView;
    }

    public View getStoreView() {
        return storeView;
    }

    /**
     * Binds the ad to this view; called once every asset view is set.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
        // This only keeps the ad, so no clicks or impressions are tracked, where the SDK registers
        // the asset views for clicks and impressions and shows the ad's media in the media view.
        this.nativeAd = nativeAd;
    }
}
