/*
 * Handles native ad events for the host activity. It keeps requesting a new ad until one arrives
 * that is the host's current ad and still valid, then passes that ad to the host for display.
 * Click, impression and media callbacks do nothing.
 */
package app.ads;

import app.resources.LogUtil2;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.renvomex.moviemaker.mvly.MainActivbracemey;

public class FacebookNativeAdListener implements NativeAdListener {
    public final MainActivbracemey host;

    public FacebookNativeAdListener(MainActivbracemey host) {
        this.host = host;
    }


    @Override
    public void onAdLoaded(Ad ad) {
        // A null current ad, or a loaded ad that is not the host's current one, leads to a fresh
        // load instead of display.
        if (host.nativeAd != null && host.nativeAd == ad) {
            if (host.nativeAd.isAdInvalidated()) {
                host.loadNativeAd(host, host.nativeAdContainer);
            } else {
                host.populateNativeAd(host.nativeAd);
            }
        } else {
            host.loadNativeAd(host, host.nativeAdContainer);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        LogUtil2.newBuilder("Native ad failed to load: ").append(adError.getErrorMessage()).toString();
        // Every error leads straight to another load into the same container.
        host.loadNativeAd(host, host.nativeAdContainer);
    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {
    }

    @Override
    public void onLoggingImpression(com.facebook.ads.Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
