/*
 * On create it looks up the placeholder, the ad container and the language group, fills the group
 * from the paired language_codes and language_names arrays, and then starts one native ad request.
 * Both ad listeners are given this activity, and the views they may need are kept in public
 * fields. Choosing a language only stores its code; this screen changes nothing else at that
 * moment.
 */
package com.renvomex.moviemaker.mvly;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.ads.NativeAdSettingsListener;
import app.ads.SettingsAdFailureListener;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.rd.veuisdk.manager.ChangeLanguageHelper;

/**
 * Settings screen: the app language, kept where ChangeLanguageHelper reads it (the
 * setting AlbumAcbracemeity applies), and a native ad loaded the way the main screen loads its
 * own, with the placeholder shown when none comes.
 */
public class Settidfdfng extends Activity {
    public View adPlaceholderView;
    public FrameLayout nativeAdContainer;
    public RadioGroup languageGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);
        adPlaceholderView = findViewById(R.id.settings_ads_space);
        nativeAdContainer = findViewById(R.id.settings_native_ad);
        languageGroup = findViewById(R.id.language_group);
        showLanguages();
        loadNativeAd(this, nativeAdContainer);
    }

    /**
     * One radio button per language; choosing one saves its code at once.
     */
    public final void showLanguages() {
        // The preference file is opened once and captured by every button's listener; the file
        // name and key both come from ChangeLanguageHelper, so the stored code sits where
        // getAppLanguage is asked for it.
        final SharedPreferences preferences = getSharedPreferences(ChangeLanguageHelper.PREFERENCES_NAME, Context.MODE_PRIVATE);
        String savedLanguage = ChangeLanguageHelper.getAppLanguage(this);
        String[] codes = getResources().getStringArray(R.array.language_codes);
        // names[i] is read for every codes[i], so names needs at least as many entries as codes,
        // otherwise the loop throws ArrayIndexOutOfBoundsException.
        String[] names = getResources().getStringArray(R.array.language_names);
        for (int i = 0; i < codes.length; i++) {
            // A final local, so that each anonymous listener keeps the code of its own button.
            final String code = codes[i];
            RadioButton button = new RadioButton(this);
            // A generated id is what the check() call below selects this button by.
            button.setId(View.generateViewId());
            button.setText(names[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // apply() stores the code without blocking the UI thread.
                    preferences.edit().putString(ChangeLanguageHelper.KEY_LANGUAGE, code).apply();
                }
            });
            languageGroup.addView(button);
            // When the saved code matches none of the codes, no button starts out checked.
            if (code.equals(savedLanguage)) {
                languageGroup.check(button.getId());
            }
        }
    }

    public void loadNativeAd(Activity act, FrameLayout nativeAdsHolder) {
        // The ad unit id is the native_id_home string resource.
        AdLoader.Builder builder = new AdLoader.Builder(act, act.getResources().getString(R.string.native_id_home));
        builder.forUnifiedNativeAd(new NativeAdSettingsListener(this, act, nativeAdsHolder));
        // The failure listener is attached before build(), and loadAd sends a single request, so
        // each onCreate asks for one ad.
        builder.withAdListener(new SettingsAdFailureListener(this)).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Fills google_native the way the main screen fills its own.
     */
    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MainActivbracemey.populateUnifiedAd(nativeAd, adView);
    }
}
