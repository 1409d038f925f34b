// Stand-in for the Google Mobile Ads SDK: a banner view; no ad server exists, so it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    /**
     * These are never read, while the SDK throws if loadAd runs before the size and ad unit id are
     * set.
     */
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Requests a banner. No ad server answers, so the load ends without an ad and the view shows
     * nothing; no listener is set on a banner here.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
