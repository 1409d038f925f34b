/*
 * Static helpers that load and show one shared interstitial ad. loadInterstitial creates a fresh
 * ad, requests it and installs a listener. That listener reloads once after a failure and again
 * after each close, so a new ad is ready for the next show. showInterstitial shows the ad on about
 * half of its calls, and only once it has loaded, optionally behind a two-second progress dialog.
 * A separate check reports whether a network connection is up.
 */
package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import app.resources.LogUtil2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.renvomex.moviemaker.mvly.R;
import com.rd.vecore.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class InterstitialAdManager {
    public static InterstitialAd interstitialAd = null;
    public static boolean isAdShowing = false;
    public static boolean isAdClosed = false;
    public static ArrayList<Object> objectList = new ArrayList();
    public static float screenDensity = 0.0f;
    public static int screenWidth = 0;


    public static List<Object> singleObjectList = new ArrayList<>();
    // Only the first load failure triggers a retry
    public static boolean retryOnFailure = true;



    /**
     * Returns false when there is no active network; a network that is still connecting counts as
     * available.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
       return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

    }

    /**
     * Each call replaces the shared ad, so any earlier ad object is dropped; the listener captures
     * the activity and reuses it for every later reload.
     */
    public static void loadInterstitial(final Activity activity) {
        Log.d("-----ad", "inter ad   -- loading");
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(LogUtil2.newBuilder("").append(activity.getResources().getString(R.string.interstitial_id_two)).toString());
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            public void onAdFailedToLoad(int i) {
                // The flag is cleared only after the retry call, and nothing in this class sets it
                // back to true, so at most one retry happens per process; later failures are only
                // logged.
                if (retryOnFailure) {
                    loadInterstitial(activity);
                    retryOnFailure = false;
                }
                Log.d("-----ad", "inter errorCode " + i);
            }

            public void onAdClosed() {
                // Closing an ad starts loading the next one, which replaces interstitialAd before
                // the following show.
                loadInterstitial(activity);

            }

            public void onAdLeftApplication() {
            }

            public void onAdOpened() {
            }

            public void onAdClicked() {
            }

        });
    }

    public static void showInterstitial(final Context context, final boolean withLoadingDialog) {
        Log.d("-----ad", "inter ad   open success 1");
        // nextInt(2) yields 0 or 1, so about half of the calls return here without showing
        // anything.
        if (new Random().nextInt(2) != 0){
            Log.d("-----ad", "inter ad   open success 1.2");
            return;
        }
        Log.d("-----ad", "inter ad   open success 1.1");
        // A null ad means loadInterstitial has not run yet; an ad that has not loaded is only
        // logged, and no new load is started.
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                Log.d("-----ad", "inter ad   open success2");
                if (withLoadingDialog) {
                    ProgressDialog progressDialog=null;
                        // If the dialog fails, progressDialog stays null; the later dismiss is inside try,
                        // so the ad is still shown.
                        try {
                            progressDialog = new ProgressDialog(context);
                            progressDialog.setMessage("Please Wait Ads loading...");
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    // The anonymous Runnable can capture only a final variable, so the dialog is
                    // copied here.
                    final ProgressDialog dialogToDismiss = progressDialog;
                    // The no-argument Handler binds to the calling thread's looper, so this method
                    // must be called on a thread that has one, such as the main thread. After 2000
                    // ms the dialog is dismissed and the ad is shown.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                dialogToDismiss.dismiss();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // The ad is checked again because a reload may have replaced
                            // interstitialAd during the two-second delay.
                            if (interstitialAd != null && interstitialAd.isLoaded()) {
                                Log.d("-----ad", "inter ad  - opn success 3");
                                interstitialAd.show();
                            }
                        }
                    }, 2000);
                } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                    Log.d("-----ad", "inter ad  - opn success 4");
                    interstitialAd.show();
                }
            }else{
                Log.d("", "inter ad - is not loaded3 ");
            }

        } else {
            Log.d("-----ad", "inter ad  - s null 2.1");
        }

    }



    /**
     * The empty-string concatenation turns a null message into the text "null" instead of passing
     * null to the logger.
     */
    public static void logMessage(final String message) {
        Log.d(">>>>>>>>_-----ad", "" + message);
    }
}
