/*
 * On an ad load failure, shows the settings screen's placeholder view and ignores the error code.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.renvomex.moviemaker.mvly.Settidfdfng;

public class SettingsAdFailureListener extends AdListener {
    public final Settidfdfng host;

    public SettingsAdFailureListener(Settidfdfng host) {
        this.host = host;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        host.adPlaceholderView.setVisibility(View.VISIBLE);
    }
}
