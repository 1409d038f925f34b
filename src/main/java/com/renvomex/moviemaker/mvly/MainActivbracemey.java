/*
 * Launcher screen of the movie maker. onCreate loads a native ad, checks connectivity, requests
 * storage permissions, may show an interstitial, then binds the buttons. When permissions are
 * granted, initializeEditor restores ConfigData, starts the SDK if needed, pushes UI and export
 * settings into the SDK service and registers a callback under request code 102. The start button
 * launches media selection, and the result returns through onActivityResult, which passes the
 * exported path to onVideoExported. configData, callbacks and the static isOffline flag are shared
 * across these paths, and the SDK service must exist before launchCamera runs.
 */
package com.renvomex.moviemaker.mvly;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.BannerAdFailureListener;
import app.ads.FacebookNativeAdListener;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdHostListener;
import app.ads.TextFetchTask;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.renvomex.moviemaker.mvly.Creabracemetion.CreationActibracemety;
import com.renvomex.moviemaker.mvly.dialbracemeg.ConfigData;
import com.rd.lib.utils.CoreUtils;
import com.rd.ve.demo.utils.SDKUtils;
import com.rd.vecore.models.Watermark;
import com.rd.veuisdk.SdkEntry;
import com.rd.veuisdk.SdkService;
import com.rd.veuisdk.VideoEditActivity;
import com.rd.veuisdk.addmusic.Utils;
import com.rd.veuisdk.manager.CameraConfiguration;
import com.rd.veuisdk.manager.ExportConfiguration;
import com.rd.veuisdk.manager.UIConfiguration;
import com.rd.veuisdk.manager.VEOSDBuilder;
import com.rd.veuisdk.utils.SysAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * TargetApi(M) only tells lint that API 23 calls in this class are acceptable; it adds no runtime
 * version check, so any version guard has to be written in code, as initializeEditor does with
 * CoreUtils.hasM().
 */
@TargetApi(Build.VERSION_CODES.M)
public class MainActivbracemey extends Activity {


    public LinearLayout adContainer;
    /**
     * permissionDialog is assigned from SysAlertDialog and dismissed by its own button.
     * internetDialog is built in showInternetDialog before any NetworkReceiver exists, so the
     * receiver can always dismiss it.
     */
    public Dialog permissionDialog, internetDialog;
    public static String savedFilePath;
    public static String remoteText;
    /**
     * Registered only when showInternetDialog finds no network; otherwise it stays null, which is
     * why onDestroy unregisters it inside a try.
     */
    public NetworkReceiver networkReceiver;
    /**
     * Null until getConfigData creates a default or loadConfig replaces it with the saved copy;
     * launchCamera reads it directly, so one of those must have run first.
     */
    public ConfigData configData;

    public NativeAd nativeAd;
    public NativeAdLayout nativeAdContainer;
    public LinearLayout nativeAdView;

    /**
     * Static, so the value is shared by every instance of this activity. NetworkReceiver sets it
     * true on its first broadcast and false once a network is usable.
     */
    public static boolean isOffline = false;
    /**
     * Stays null until initializeEditor sets the asset path; configureEditor passes it to the
     * export settings only when enableImageWatermark is on.
     */
    public String watermarkPath = null;
    /**
     * All null until initViews runs, so setClickListeners must be called after it, as onCreate
     * does.
     */
    public ImageView startButton,settingButton,moreButton,rateButton,creationButton ;
    public TextView adsSpaceView;
    public FrameLayout frameLayout ;


    /**
     * Only this code is handled in onRequestPermissionsResult; every other code is passed to the
     * superclass.
     */
    private final int permsRequestCode = 1;
    /**
     * Empty marker type; only the presence of an instance in callbacks under a request code
     * matters to onActivityResult.
     */
    public interface Callback {

    }
    /**
     * Maps request codes to callbacks and stays null until registerCallback first runs;
     * onActivityResult checks for null before looking anything up.
     */
    public SparseArray<Callback> callbacks;

    /**
     * Used only in populateNativeAd to size the ad media view, as a design width and height.
     */
    public int designWidth = 1280;
    public int designHeight = 550;
    /**
     * Asks for both storage permissions through Dexter and continues the request without showing a
     * rationale. If all are granted the editor is initialized; any denial opens the settings
     * dialog, whose return through request 101 calls this method again, so the prompt repeats
     * until permission is granted.
     */
    public final void requestStoragePermissions() {
        Dexter.withActivity(this).withPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}).withListener(new MultiplePermissionsListener() {
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                permissionToken.continuePermissionRequest();
            }

            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    MainActivbracemey.this.initializeEditor();
                    return;
                }

                MainActivbracemey.this.showPermissionDialog();
            }
        }).check();
    }

    /**
     * Lazily creates a default ConfigData so callers never receive null, even before loadConfig
     * has run.
     */
    public final ConfigData getConfigData() {
        if (configData == null)
            configData = new ConfigData();
        return configData;
    }



    /**
     * The dialog is always built, but it is shown, and the receiver registered, only while no
     * network is available. The close icon dismisses it only once a connection exists; otherwise
     * it shows a toast, and because the dialog is not cancelable, the user stays blocked.
     * Connectivity is checked separately at each step, so the state can change between checks.
     */
    public void showInternetDialog() {

        internetDialog = new Dialog(MainActivbracemey.this, R.style.UserDialog);
        internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        internetDialog.setCancelable(false);
        internetDialog.setContentView(R.layout.dialog_internet);

        if (!InterstitialAdManager.isNetworkAvailable(getApplicationContext())) {
            try {
                networkReceiver = new NetworkReceiver();
                IntentFilter filter = new IntentFilter();
                // Listens for Wi-Fi state changes and general connectivity changes, so either kind
                // of reconnection wakes the receiver.
                filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                registerReceiver(networkReceiver, filter);
            } catch (Exception ignored) {
            }
        }

        ImageView closeDialog = internetDialog.findViewById(R.id.img_views);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!InterstitialAdManager.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
                } else {
                    internetDialog.dismiss();
                }
            }
        });
        if (!InterstitialAdManager.isNetworkAvailable(getApplicationContext())) {
            internetDialog.show();
        }

        internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    /**
     * Inner, non-static class so it can reach internetDialog, findViewById and the activity's
     * fields.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        public boolean firstEvent = true;

        public void onReceive(Context context, Intent intent) {
            // The first broadcast marks the app offline, since the receiver is registered only
            // when no network was found; the checks below can clear the flag in the same call.
            if (firstEvent) {
                firstEvent = false;
                MainActivbracemey.isOffline = true;
            }
            NetworkInfo WIFIInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo MobileNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // There are two gates: Wi-Fi or mobile must be reported available, and then
            // InterstitialAdManager must also confirm a usable network, before the flag is cleared
            // and the dialog closed.
            if ((WIFIInfo != null && WIFIInfo.isAvailable()) || (MobileNetworkInfo != null && MobileNetworkInfo.isAvailable())) {
                if (InterstitialAdManager.isNetworkAvailable(context)) {
                    MainActivbracemey.isOffline = false;
                    internetDialog.dismiss();

                    if (InterstitialAdManager.singleObjectList != null) {
                        InterstitialAdManager.singleObjectList.size();
                    }
                    frameLayout = findViewById(R.id.frame);
                }
            }
        }
    }
    /**
     * Does nothing but show a toast when offline. Otherwise it writes false under "Rated", then
     * opens the store app by market URI. If no app handles that URI, ActivityNotFoundException
     * triggers the web store page instead.
     */
    public final void rateApp() {
        if (!InterstitialAdManager.isNetworkAvailable(MainActivbracemey.this)) {
            Toast.makeText(getApplicationContext(), "No Internet Conection Available", Toast.LENGTH_SHORT).show();
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("Rated", false).apply();
        String packageID = getPackageName();
        Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id="
                        + packageID));

        // NO_HISTORY keeps the store screen off this task's back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as a separate task.
        rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            startActivity(rateIntent);
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + getPackageName())));
        }
    }



    /**
     * Code 102 matches the request code passed to SdkEntry.selectMedia by the start button, so its
     * result is routed to onVideoExported.
     */
    public final void registerMediaCallback() {
        registerCallback(102, callback);
    }

    /**
     * Reads the "CONFIG_DATA" entry from the private "demo" preferences, passing the current or a
     * fresh ConfigData as the fallback argument to restoreObject.
     */
    public final void loadConfig() {
        final SharedPreferences preferences = getSharedPreferences("demo", Activity.MODE_PRIVATE);

        configData = SdkService.restoreObject(preferences, "CONFIG_DATA", getConfigData());
    }

    /**
     * Needs initViews to have run, since it dereferences each button field. The rate button
     * repeats rateApp's logic but does not write the "Rated" preference. After wiring, a
     * TextFetchTask is started only when Utils reports a connection.
     */
    public final void setClickListeners(){
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String configLog = "Main.....******.........start.....configData ::: " + configData;

                configureEditor(getConfigData());
                // Order matters: configureEditor pushes the UI and export settings, launchCamera
                // pushes the camera settings, and only then is media selection started.
                // launchCamera reads configData, which getConfigData has created if loadConfig has
                // not run yet.
                launchCamera(1);
                SdkEntry.selectMedia(MainActivbracemey.this, 102);
            }
        });

        creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), CreationActibracemety.class));
            }
        });

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Settidfdfng.class));
            }
        });


        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!InterstitialAdManager.isNetworkAvailable(MainActivbracemey.this)) {
                    Toast.makeText(getApplicationContext(), "No Internet Conection Available", Toast.LENGTH_SHORT).show();
                    return;
                }
                String packageID = getPackageName();
                Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id="
                                + packageID));

                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try {
                    startActivity(rateIntent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Video Maker");
                    // link is empty, so sAux is just the package name appended to the store URL.
                    String link="";
                    String sAux = link + getPackageName();
                    i.putExtra(Intent.EXTRA_TEXT, "\nDownload Now: \n\n" + "https://play.google.com/store/apps/details?id=" + sAux + "\n\n");
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {
                }
            }
        });

        // Runs on every call; the fetched text is handled inside TextFetchTask.
        if (Utils.isConnectingToInternet(MainActivbracemey.this)) {
            new TextFetchTask(MainActivbracemey.this, "https://api.myjson.com/bins/yh1t8").execute();
        }
    }


    /**
     * The single empty instance stored under code 102 by registerMediaCallback.
     */
    public Callback callback = new Callback() {
         };

    /**
     * Runs only after both storage permissions are granted. The order matters: the watermark path
     * is set before configureEditor reads it, and loadConfig runs before configData is used. The
     * SDK is started only when CoreUtils.hasM() holds and it is not yet initialized.
     */
    public final void initializeEditor() {

        watermarkPath = "asset://watermark.png";

        loadConfig();

        if (CoreUtils.hasM()) {
            if (!SdkEntry.isInitialized()) {
                final AppIbracemel videoEditorApp = (AppIbracemel) getApplication();
                videoEditorApp.initSdk();

            }
        }


        // The local shares the field's object, so changing rectF changes
        // configData.watermarkPosition, which configureEditor then hands to setWatermarkPosition.
        ConfigData configData = this.configData;
        RectF rectF = configData.watermarkPosition;
        // Sets left and top to 1 in place on every call, overwriting whatever the restored config
        // held for those two edges.
        rectF.left = 1;
        rectF.top = 1;
        configureEditor(configData);

        registerMediaCallback();

    }

    /**
     * The button opens this app's system settings page with request code 101. onActivityResult
     * treats any return with that code as a cue to ask again, whatever the user changed.
     */
    public final void showPermissionDialog(){
        permissionDialog = SysAlertDialog.showAlertDialogUPDATE(this, "Need Permissions", getString(R.string.update_title), getString(R.string.update_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                permissionDialog.dismiss();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, 101);

            }
        });

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        String intentLog = "Main....................onActivityResult.............intent :: " + intent;
        String requestLog = "Main....................onActivityResult.............i :: " + requestCode;
        String resultLog = "Main....................onActivityResult.............i2 :: " + resultCode;
        // Only the presence of a callback under requestCode is checked here; the callback itself
        // is never invoked.
        Callback callback;
        if (callbacks != null && (callback = this.callbacks.get(requestCode)) != null) {
            String resultCodeLog = "i---" + resultCode;
            // Only request codes registered in callbacks reach here
            // (102, from registerMediaCallback). The exported path comes from the "edit_result"
            // extra, and a missing path is ignored.
            if (resultCode == RESULT_OK && intent != null) {
                String videoPath = intent.getStringExtra("edit_result");
                String mimeType = intent.getStringExtra("mime_type");
                if (videoPath != null) {
                    onVideoExported(videoPath);
                }
            }
        }

        // This is the return from the settings screen opened by showPermissionDialog; the result
        // code is ignored and permissions are simply requested again.
        if (requestCode == 101) {
            requestStoragePermissions();

        }

    }

    /**
     * Replaces the default back behaviour with a confirmation: Yes finishes the activity, No only
     * closes the dialog, and Rate us closes it and calls rateApp, which shows a toast instead when
     * offline.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit").setMessage("Are You Sure Want To Exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }) .setNeutralButton("Rate us", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                rateApp();
            }
        }).create().show();
    }

    /**
     * The order matters: layout views are looked up first, then the native ad load, the
     * connectivity check, the permission request and the interstitial. initViews comes before
     * setClickListeners because the listeners are set on the fields it fills.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.actiy_main_layout);

        frameLayout = findViewById(R.id.frame);
        adsSpaceView = findViewById(R.id.ads_space);
        adContainer = findViewById(R.id.app_ad);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivbracemey.this);
        boolean rated = prefs.getBoolean("Rated", true);

        DisplayMetrics di = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(di);

        nativeAdContainer = findViewById(R.id.native_ad_container);
        // The ad is created with the unit ID from resources and its events go to
        // FacebookNativeAdListener, which receives this activity.
        nativeAd = new NativeAd(this, getResources().getString(R.string.native_facebook));
        nativeAd.setAdListener(new FacebookNativeAdListener(MainActivbracemey.this));
        nativeAd.loadAd();


        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        for (int i = 0; i < elements.length; i++) {
            String s = i + " : " + elements[i].toString();

        }
        String createLog = "Main....................onCreate..................." + InterstitialAdManager.isNetworkAvailable(getApplicationContext());
        if (InterstitialAdManager.isNetworkAvailable(getApplicationContext())) {

            List<Object> cachedList = InterstitialAdManager.singleObjectList;
            if (cachedList != null)
                cachedList.size();
            ArrayList<Object> objects = InterstitialAdManager.objectList;
            if (objects != null)
                objects.size();

        } else {
            // Offline at start: shows the blocking dialog and registers NetworkReceiver.
            showInternetDialog();
        }
        frameLayout = findViewById(R.id.frame);



        requestStoragePermissions();


        InterstitialAdManager.logMessage("mainacti : 1 UtilsDadfdfta.splashONpause " + InterstitialAdManager.isAdShowing);
        // No interstitial while one is showing or has been closed. Otherwise nextInt(2) returns 0
        // or 1, so the ad is attempted on about half of launches.
        if ((InterstitialAdManager.isAdShowing ) || (InterstitialAdManager.isAdClosed)
                 ) {
        } else {
            if (new Random().nextInt(2) == 0) {
                InterstitialAdManager.showInterstitial(MainActivbracemey.this, false);
            }
        }
        initViews();

        setClickListeners();
    }

    /**
     * unregisterReceiver throws when the receiver was never registered, which happens whenever the
     * app started online, so the exception is caught and ignored. The SDK is then told that the
     * app is exiting.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(networkReceiver);
        } catch (Exception ignored) {
        }
        SdkEntry.onExitApp(MainActivbracemey.this);
    }

    /**
     * For code 1 each result is checked in turn: a denied permission finishes the activity, and a
     * granted one starts the SDK if it is not yet initialized. The loop keeps running after
     * finish, so a later grant can still start the SDK.
     */
    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           final String permissions[], int[] grantResults) {
        switch (requestCode) {
            case permsRequestCode: {
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        finish();
                    } else {
                        if (!SdkEntry.isInitialized()) {
                            final AppIbracemel app = (AppIbracemel) getApplication();
                            app.initSdk();
                        }
                    }
                }
            }
            break;
            default:

                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * Detaches the ad from any earlier view, inflates a fresh fb_native layout and adds it to the
     * container. The ad choices container is looked up only after that addView, so an ID defined
     * inside fb_native can be found from the activity.
     */
    public final void populateNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();

        nativeAdContainer = findViewById(R.id.native_ad_container);

        LayoutInflater inflater = LayoutInflater.from(this);

        nativeAdView = (LinearLayout) inflater.inflate(R.layout.fb_native, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);

        // Add the AdOptions view
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);


        // Setting the height of the video or media view
        int videoHeight = designHeight > 300 ? (int) (designHeight / 1.8) : 0;
        videoHeight = designWidth * videoHeight / 1280;
        ViewGroup.LayoutParams layoutParams = nativeAdMedia.getLayoutParams();
        ((LinearLayout.LayoutParams) layoutParams).height = videoHeight;

        // Bind ad data to the view
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Clickable views; they must be children of the view passed to registerViewForInteraction.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the title and call-to-action button with the native ad view.
        nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Must run before setClickListeners; each ID has to exist in actiy_main_layout, or the field
     * stays null.
     */
    public final void initViews() {
        startButton = findViewById(R.id.start);
        creationButton = findViewById(R.id.creation);
        rateButton = findViewById(R.id.rate);
        moreButton = findViewById(R.id.more);
        settingButton = findViewById(R.id.setting);

    }

    /**
     * Points every downloadable resource type at the same customApiUrl; the cloud music endpoint
     * also gets the signing string from resources.
     */
    public final void applyRemoteUrls(UIConfiguration.Builder builder, ConfigData configData) {
        String url = configData.customApiUrl;
        builder.enableNewMV(configData.enableMV, url)
                .setTitlingUrl(url)
                .setFontUrl(url)
                .setSpecialEffectsUrl(url)
                .setFilterUrl(url)
                .setTransitionUrl(url)
                .setNewMusicUrl(url)
                .setNewCloudMusicUrl(url, "", "", "",
                        getString(R.string.yunmusic_sign), "");
    }


    /**
     * Builds the UI configuration from the ConfigData flags and fixed endpoints, then the export
     * configuration: max side 640, bit rate 4.0, 30 fps and a 2 second trailer. The image
     * watermark is used only when enabled and watermarkPath is set. If the SDK service is still
     * null, nothing is applied and the settings are dropped.
     */
    public final void configureEditor(ConfigData configData) {

        UIConfiguration.Builder uiBuilder = new UIConfiguration.Builder()

        .enableCollage(configData.enableCollage).enableCover(configData.enableCover).enableGraffiti(configData.enableGraffiti).enableSoundEffect(configData.enableSoundEffect)
                .enableDewatermark(configData.enableDewatermark).enableDraft(configData.enableDraft).useCustomAlbum(configData.useCustomAlbum)
                .enableWizard(configData.enableWizard).enableAutoRepeat(configData.enableAutoRepeat).setVoiceLayoutType(configData.voiceLayoutType)
                .setAlbumSupportFormat(configData.albumSupportFormat)
                .setVideoProportion(configData.videoProportion)
                .setFilterType(3)
                .setMediaCountLimit(configData.mediaCountLimit).enableAlbumCamera(configData.enableAlbumCamera)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.SOUNDTRACK, configData.enableSoundtrack)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.DUBBING, configData.enableDubbing)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.SOUND, configData.enableSound)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.MUSIC_MANY, configData.enableMusicMany)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.FILTER, configData.enableFilter)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.TITLING, configData.enableTitling)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.SPECIAL_EFFECTS, configData.enableSpecialEffects)
                .setEffectUrl("http://d.56show.com/filemanage2/public/filemanage/file/appData")
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.EFFECTS, configData.enableEffects)
                .setEditAndExportModuleVisibility(UIConfiguration.EditAndExportModules.CLIP_EDITING, configData.enableClipEditing)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.IMAGE_DURATION_CONTROL, configData.enableImageDurationControl)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.EDIT, configData.enableEdit)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TRIM, configData.enableTrim)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.VIDEO_SPEED_CONTROL, configData.enableVideoSpeedControl)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.SPLIT, configData.enableSplit)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.COPY, configData.enableCopy)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.PROPORTION, configData.enableProportion)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.SORT, configData.enableSort)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TEXT, configData.enableText)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.REVERSE, configData.enableReverse)
                .setClipEditingModuleVisibility(UIConfiguration.ClipEditingModules.TRANSITION, true);


        // enableNewApi sends all resource URLs to customApiUrl; otherwise MV is enabled with an
        // empty URL and music comes from the fixed endpoints. The sound, resource type and AE URLs
        // below are set in both cases.
        if (configData.enableNewApi) {
            applyRemoteUrls(uiBuilder, configData);
        } else {
            uiBuilder.enableMV(configData.enableMV, "")
                    .setMusicUrl("http://dianbook.17rd.com/api/shortvideo/getbgmusic")
                    .setCloudMusicUrl("http://dianbook.17rd.com/api/shortvideo/getcloudmusic");
        }

        uiBuilder.setSoundUrl("http://d.56show.com/filemanage2/public/filemanage/file/typeData", "http://d.56show.com/filemanage2/public/filemanage/file/cloudMusicData");

        uiBuilder.setResouceTypeUrl("http://d.56show.com/filemanage2/public/filemanage/file/typeData");

        uiBuilder.setAEUrl("http://d.56show.com/filemanage2/public/filemanage/file/appData");
        UIConfiguration uiConfiguration = uiBuilder.enableLocalMusic(configData.enableLocalMusic)
                .enableTitlingAndSpecialEffectOuter(configData.enableTitlingAndSpecialEffectOuter)
                .get();

        ExportConfiguration cfg = new ExportConfiguration.Builder()
                .setSavePath(null)
                .setVideoMaxWH(640)

                .setVideoBitRate(4.0)
                .setVideoFrameRate(30)
                .setTrailerPath(configData.trailerPath)
                .setTrailerDuration(2f)
                .setVideoDuration(configData.videoDuration)
                .setImportVideoDuration(0f)
                .setWatermarkPath(configData.enableImageWatermark ? watermarkPath : null)
                .setWatermarkShowMode(Watermark.MODE_DEFAULT)
                .enableTextWatermark(configData.enableTextWatermark)
                .setTextWatermarkContent("Northwind Studio")
                .setTextWatermarkSize(10)
                .setTextWatermarkColor(Color.WHITE)
                .setTextWatermarkShadowColor(Color.BLACK)
                .setWatermarkPosition(configData.watermarkPosition)
                .get();
        SdkService sdkService = SdkEntry.getSdkService();
        if (null != sdkService) {
            sdkService.initConfiguration(cfg, uiConfiguration);
        }


    }
    /*
     * Builds the camera configuration from the loaded config data and hands it to the SDK service.
     * @param cameraType camera UI type
     */
    public final void launchCamera(int cameraType) {

        // sdkService is used at the end without a null check, so the SDK has to be initialized
        // before this runs, unlike configureEditor.
        SdkService sdkService = SdkEntry.getSdkService();
        String sdkServicestr = "Main.....******..........sdkService ::: " + sdkService;

        // Most camera options are copied from configData. The header trailer is fixed at 2, while
        // the end trailer comes from the config. The cloud music and filter URLs are empty unless
        // enableNewApi is on.
        CameraConfiguration.Builder builder = new CameraConfiguration.Builder().setVideoMinTime(configData.videoMinTime)
                .setVideoMaxTime(configData.videoMaxTime)
                .useMultiShoot(configData.useMultiShoot).setCameraUIType(cameraType)
                .setSingleCameraSaveToAlbum(configData.singleCameraSaveToAlbum)
                .setAudioMute(false)
                .enableFaceu(configData.enableFaceu)
                .setPack(c.h.b.a.d.n.e_2.d())
                .setDefaultRearCamera(configData.defaultRearCamera)
                .enableAlbum(configData.enableAlbum)
                .useCustomAlbum(configData.useCustomAlbum)
                .hideMV(configData.hideMV)
                .hidePhoto(configData.hidePhoto)
                .hideRec(configData.hideRec)
                .setCameraMVMinTime(configData.cameraMVMinTime)
                .setCameraMVMaxTime(configData.cameraMVMaxTime)
                .enableWatermark(configData.enableCameraWatermark)
                .setCameraTrailerTime(VEOSDBuilder.OSDState.header, 2)
                .setCameraTrailerTime(VEOSDBuilder.OSDState.end, configData.cameraTrailerEndTime)
                .enableAntiChange(configData.enableAntiChange)
                .enableFrontMirror(configData.enableFrontMirror).setOrientation(configData.orientation)
                .enablePlayMusic(configData.enablePlayMusic)
                .enableBeauty(configData.enableBeauty)
                .setCloudMusicUrl(configData.enableNewApi ? configData.customApiUrl : "", "", "", "", getString(R.string.yunmusic_sign), "")
                .setFilterUrl(configData.enableNewApi ? configData.customApiUrl : "");


        String enableNewApiLog = "Main.....******..........configData3.enableNewApi ::: " + configData.enableNewApi;


        sdkService.initConfiguration(builder.get());

    }

    /**
     * Stores the path in VideoEditActivity's static field first, then hands it to SDKUtils for
     * export and then for playback, in that order.
     */
    public final void onVideoExported(String videoPath) {
        String exportLog = "Main.................onVideoExportPlay..............str :: " + videoPath;
        VideoEditActivity.mStrSaveMp4FileName = videoPath;
        SDKUtils.onVideoExport(MainActivbracemey.this, videoPath);
        SDKUtils.onPlayVideo(MainActivbracemey.this, videoPath);
    }



        /**
         * Creates the SparseArray on first use. put replaces any callback already stored under the
         * same code, so registering 102 again on each initializeEditor leaves a single entry.
         */
        public final void registerCallback(int i, Callback callback) {
        if (this.callbacks == null) {
            this.callbacks = new SparseArray();
        }
        this.callbacks.put(i, callback);
    }

    /**
     * Loads a unified native ad with the home unit ID. On success NativeAdHostListener receives
     * nativeAdsHolder, and load failures go to BannerAdFailureListener.
     */
    public void loadNativeAd(Activity act, FrameLayout nativeAdsHolder) {
        AdLoader.Builder builder = new AdLoader.Builder(act, (act.getResources().getString(R.string.native_id_home)));
        builder.forUnifiedNativeAd(new NativeAdHostListener(this, act, nativeAdsHolder));

        builder.withAdListener(new BannerAdFailureListener(this)).build().loadAd(new AdRequest.Builder().build());
    }


    /**
     * The video lifecycle callback only defers to the default behaviour. Either the media view or
     * the image view is registered and the other hidden, depending on whether the ad has video
     * content.
     */
    public static void populateUnifiedAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        VideoController vc = nativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {

                super.onVideoEnd();
            }
        });

        com.google.android.gms.ads.formats.MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);


        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            // Uses the first image. An ad without images throws here, and the exception is
            // swallowed, leaving the image view empty.
            try {
                mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
            } catch (Exception ignored) {
            }

        }


        // The asset views are registered before the text is set, because the getters below return
        // exactly these views, and a view ID missing from the layout would make those casts fail.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // A missing icon hides the view with GONE and frees its space. A missing price or store
        // uses INVISIBLE, which keeps the layout in place.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }


        // Called last, after every asset view is registered and filled, so the ad is bound to a
        // complete view.
        adView.setNativeAd(nativeAd);

    }

}
