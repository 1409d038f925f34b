/*
 * Banner ad listener that, when an ad fails to load, logs the error code and makes the host
 * activity's ad placeholder view visible.
 */
package app.ads;

import android.view.View;

import app.resources.LogUtil2;

import com.google.android.gms.ads.AdListener;
import com.renvomex.moviemaker.mvly.MainActivbracemey;

public class BannerAdFailureListener extends AdListener {
    public final MainActivbracemey host;

    public BannerAdFailureListener(MainActivbracemey host) {
        this.host = host;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        LogUtil2.logInt("onAdFailedToLoad--", i);
        host.adsSpaceView.setVisibility(View.VISIBLE);
    }
}
