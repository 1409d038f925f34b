/*
 * Application class that sets the app-wide language from ChangeLanguageHelper before the base
 * context is attached. In onCreate it initialises, in order, the Audience Network ads, the video
 * SDK with its crash handler and ad helper, the language helper, multidex, the default font and
 * Google Mobile Ads. initSdk fills storagePath before SdkEntry.initialize uses it.
 */
package com.renvomex.moviemaker.mvly;

import androidx.multidex.MultiDex;

import android.app.Application;
import android.content.Context;

import app.ads.base.utils.AdsInitializer;
import app.ads.VideoSdkCallbackHolder;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.rd.veuisdk.MyCrashHandler;
import com.rd.veuisdk.SdkEntry;
import com.rd.veuisdk.manager.ChangeLanguageHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class AppIbracemel extends Application {
    @Override
    public void attachBaseContext(Context base) {
        // The language is read from the raw base context, and that context is then wrapped with
        // it.
        super.attachBaseContext(ChangeLanguageHelper.attachBaseContext( base, ChangeLanguageHelper.getAppLanguage(base) ));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize( this );
        initSdk();
        ChangeLanguageHelper.init( this );
        MultiDex.install( this);
        // Makes Aileron-Regular from assets the default font, looked up through the fontPath
        // attribute.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Aileron-Regular.otf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });



    }

    /**
     * Internal files directory passed to SdkEntry as its storage root; it is null until onCreate
     * runs initSdk.
     */
    public String storagePath;

    /**
     * Turns on SDK debug logging and initialises SdkEntry with its callback holder. It then
     * registers the crash handler and the ads initializer.
     */
    public void initSdk() {
        SdkEntry.enableDebugLog(true);
        storagePath = getFilesDir().getAbsolutePath();
        SdkEntry.initialize(this, storagePath,
                "YOUR_APP_KEY", "YOUR_APP_SECRET", new VideoSdkCallbackHolder().getCallback());
        MyCrashHandler.getInstance().init(this);// 注册崩溃监听类
        AdsInitializer.init(this);
    }

}
