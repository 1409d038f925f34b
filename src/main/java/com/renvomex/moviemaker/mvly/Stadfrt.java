/*
 * Splash activity that stores screen metrics for InterstitialAdManager, starts an interstitial
 * load and waits delayMillis. After the wait it shows the ad if it has loaded, otherwise it opens
 * MainActivbracemey and finishes. The paused, delayElapsed and mainStarted flags tie the timer to
 * the lifecycle: if the timer fires while paused, the decision waits for the next onResume.
 * onPause and onResume also switch the shared isAdShowing flag.
 */
package com.renvomex.moviemaker.mvly;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ads.InterstitialAdManager;

import com.google.android.gms.ads.InterstitialAd;

public class Stadfrt extends Activity {
    public InterstitialAd interstitialAd;
    /**
     * Set when the timer fires, so a later onResume knows it should make the decision itself.
     */
    public boolean delayElapsed = false;
    /**
     * Set just before the main screen starts, so the pause caused by leaving does not mark an ad
     * as showing.
     */
    public boolean mainStarted = false;

    public LinearLayout firstLayout;
    public LinearLayout privacyLayout;
    /**
     * Splash wait in milliseconds before the decision.
     */
    public int delayMillis = 5000;
    public boolean paused = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.starfgft);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Stored in static fields for InterstitialAdManager's own use.
        InterstitialAdManager.screenWidth = displayMetrics.widthPixels;
        InterstitialAdManager.screenDensity = displayMetrics.density;

        firstLayout = findViewById(R.id.first);
        RelativeLayout startLayout = findViewById(R.id.start);
        CheckBox checkBox = findViewById(R.id.checkbox);
        privacyLayout = findViewById(R.id.privacy);
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

        for (int i = 0; i <stackTrace.length ; i++) {

            String text=i+" : "+stackTrace[i].toString();
        }

        firstLayout.setVisibility(View.GONE);

        InterstitialAdManager.loadInterstitial(this);

        // The no-argument Handler posts to this thread's looper, so the callback runs on the UI
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                delayElapsed = true;
                if (!paused) {
                    showAdOrGoToMain();
                }
            }
        }, delayMillis);
    }

    /**
     * Left empty, so the back button does not close the splash.
     */
    @Override
    public void onBackPressed() {

    }


    /**
     * Rereads the shared ad on each call because it may finish loading after the timer started.
     * onResume calls this again after an ad is dismissed.
     */
    public final void showAdOrGoToMain() {
        interstitialAd = InterstitialAdManager.interstitialAd;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            mainStarted = true;
            startActivity(new Intent(Stadfrt.this, MainActivbracemey.class));
            finish();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause before main starts, including the one the ad itself causes, sets isAdShowing.
        paused = true;
        if (!mainStarted) {
            InterstitialAdManager.isAdShowing = true;
        }
        InterstitialAdManager.logMessage("onpause : 1 UtilsDadfdfta.splashONpause " + InterstitialAdManager.isAdShowing);
    }

    @Override
    public void onResume() {
        super.onResume();
        InterstitialAdManager.isAdShowing = false;
        paused = false;
        InterstitialAdManager.logMessage("onresume : 1 UtilsDadfdfta.splashONpause " + InterstitialAdManager.isAdShowing);

        // Once the wait is over, returning here marks the ad as closed and runs the decision
        // again.
        if (delayElapsed) {
            InterstitialAdManager.isAdClosed = true;
            showAdOrGoToMain();
        }
    }


}
