/*
 * Tests the main screen: how the storage permission result decides whether the editor is
 * configured, the offline dialog and its broadcast, the chain of native ad sources, the start and
 * export path, and the settings, share, rate and exit actions. setUp resets the static offline
 * flag, grants storage and keeps the starting network so setOnline can remove and restore it.
 * start builds the activity and runs its posted work, so each test sees a screen whose permission
 * request and ad loads have finished. Request code 102 links the editor callback registered after
 * the permission grant with the result that onActivityResult receives.
 */
package com.renvomex.moviemaker.mvly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;


import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.karumi.dexter.DexterActivity;
import com.rd.auth.RdAuth;
import com.rd.veuisdk.SdkEntry;
import com.rd.veuisdk.VideoEditActivity;
import com.renvomex.moviemaker.mvly.Creabracemetion.CreationActibracemety;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class MainActivbracemeyTest {
    /**
     * Both storage permissions, which the tests always grant or deny together.
     */
    private final String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private Application app;
    /**
     * Robolectric's default active network, kept so that setOnline(true) can put this same object
     * back.
     */
    private NetworkInfo network;

    @BeforeClass
    public static void noOutsideNetwork() {
        // The main screen fetches an https address; a closed loopback port answers it instead.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A static flag keeps its value from earlier tests, so it is reset before each screen is
        // built.
        MainActivbracemey.isOffline = false;
        network = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // Allowed, so that Dexter ends each request; one test denies.
        shadowOf(app).grantPermissions(storage);
    }

    private MainActivbracemey start() {
        MainActivbracemey main = Robolectric.buildActivity(MainActivbracemey.class).setup().get();
        // Idling lets the permission request and the ad loads begun by setup report back.
        ShadowLooper.idleMainLooper();
        return main;
    }

    private void setOnline(boolean online) {
        // A null active network is what the screen reads as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online ? network : null);
    }

    @Test
    public void grantedPermissionsConfigureTheEditor() {
        MainActivbracemey main = start();
        // With storage granted, the config is built and the editor callback is stored under
        // request code 102.
        assertNotNull(main.configData);
        assertEquals(1f, main.configData.watermarkPosition.left, 0f);
        assertSame(main.callback, main.callbacks.get(102));
        assertNotNull(SdkEntry.getSdkService().getUIConfig());
        assertEquals("asset://watermark.png", main.watermarkPath);
    }

    @Test
    public void deniedPermissionShowsDialogWhoseButtonOpensSettingsAndAsksAgain() {
        shadowOf(app).denyPermissions(storage);
        MainActivbracemey main = start();
        // Dexter asks through its own activity, which the test must build itself in order to
        // answer.
        Intent dexter = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        DexterActivity request = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        ShadowLooper.idleMainLooper();
        // The request code Dexter used is read back so the answer matches its request.
        int code = shadowOf(request).getLastRequestedPermission().requestCode;
        request.onRequestPermissionsResult(code, storage,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        // With both permissions denied, the callback map is never created.
        assertNull(main.callbacks);
        // Start before loadConfig has run: the editor gets a fresh config and the licence answers.
        main.startButton.performClick();
        assertEquals(RdAuth.AUTH_NONACTIVATED_STR, ShadowToast.getTextOfLatestToast());

        // The denial also shows the permission dialog; its positive button opens this app's page
        // in the system settings for a result.
        Dialog dialog = main.permissionDialog;
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // The old request screen is closed and storage granted before the settings result comes
        // back; on that result the screen asks again and, now granted, registers its callback.
        request.finish();
        shadowOf(app).grantPermissions(storage);
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertSame(main.callback, main.callbacks.get(102));
    }

    @Test
    public void offlineDialogClosesOnlyOnceOnline() {
        setOnline(false);
        MainActivbracemey main = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Offline at start, the screen shows its internet dialog, which is the latest dialog
        // created.
        assertSame(main.internetDialog, dialog);
        assertTrue(dialog.isShowing());
        View close = dialog.findViewById(R.id.img_views);
        // While still offline, the close button keeps the dialog open and shows a toast instead.
        close.performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
        setOnline(true);
        // Once a network is active, the same button closes the dialog.
        close.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void offlineDialogClosesOnABroadcastOnADeviceWithoutWifi() {
        setOnline(false);
        MainActivbracemey main = start();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // No wifi entry exists, so the dialog closing below rests on the active network alone.
        assertNull(connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
        setOnline(true);
        // The connectivity broadcast, not a click, is what closes the dialog and clears the
        // offline flag.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertFalse(main.internetDialog.isShowing());
        assertFalse(MainActivbracemey.isOffline);
    }

    @Test
    public void nativeAdFallsBackFromAudienceNetworkToGoogleToPlaceholder() {
        // Each served test ad is used up by one start, as the third start with none served shows;
        // here the NativeAd source fills the container and hides the space view.
        NativeAd.serveTestAd();
        MainActivbracemey main = start();
        assertEquals(View.GONE, main.adsSpaceView.getVisibility());
        assertEquals("Test Advertiser", ((TextView) main.nativeAdContainer.findViewById(R.id.native_ad_title)).getText().toString());

        // With only the AdLoader ad served, the first source fails and the container holds the
        // AdLoader layout, so the NativeAd title view is absent.
        AdLoader.serveTestAd();
        main = start();
        assertNull(main.nativeAdContainer.findViewById(R.id.native_ad_title));
        assertEquals("Test Ad", ((TextView) main.nativeAdContainer.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.GONE, main.adsSpaceView.getVisibility());

        main = start();
        // With no ad from either source, the container stays empty and the space view shows.
        assertEquals(0, main.nativeAdContainer.getChildCount());
        assertEquals(View.VISIBLE, main.adsSpaceView.getVisibility());
    }

    @Test
    public void startIsRefusedByTheLicenceAndAnExportedVideoReachesCreations() throws Exception {
        MainActivbracemey main = start();
        main.startButton.performClick();
        // Start sets the camera config, then the licence refuses and its text appears as a toast.
        assertNotNull(SdkEntry.getSdkService().getCameraConfig());
        assertEquals(RdAuth.AUTH_NONACTIVATED_STR, ShadowToast.getTextOfLatestToast());

        // Behind the licence: the editor hands its export back under request code 102.
        File video = new File(app.getFilesDir(), "export.mp4");
        try (RandomAccessFile file = new RandomAccessFile(video, "rw")) {
            // 4096 bytes, well above the 1024-byte file that the creations test sees left out.
            file.setLength(4096);
        }
        // Called directly with request code 102 and the path under edit_result, the form in which
        // the editor returns its export.
        main.onActivityResult(102, Activity.RESULT_OK, new Intent().putExtra("edit_result", video.getPath()));
        assertEquals(video.getPath(), VideoEditActivity.mStrSaveMp4FileName);
        // The exported path is stored on VideoEditActivity and a view intent is started.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        main.creationButton.performClick();
        Intent creations = shadowOf(main).getNextStartedActivity();
        assertEquals(CreationActibracemety.class.getName(), creations.getComponent().getClassName());
        CreationActibracemety list = Robolectric.buildActivity(CreationActibracemety.class, creations).setup().get();
        // The export is listed under the DCIM folder by its own file name, not at its files-dir
        // path.
        assertEquals(1, list.videoList.getAdapter().getItemCount());
        File listed = new File(CreationActibracemety.videoPaths.get(0));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Video Editor & Video Maker/export.mp4"), listed);
    }

    @Test
    public void settingsRateMoreAndBack() {
        MainActivbracemey main = start();
        main.settingButton.performClick();
        assertEquals(Settidfdfng.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.moreButton.performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as EXTRA_INTENT and carries the store page
        // for this package in its text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + app.getPackageName()));

        main.rateButton.performClick();
        // The first rate click opens the market link with no check, because Robolectric records
        // any started intent by default.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(main).getNextStartedActivity().getData());
        // Where no store app answers the market link, the web page opens.
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName());
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException; only the web page gets a resolver, so the market link fails
        // and the screen falls back to the web page.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        main.rateButton.performClick();
        assertEquals(web, shadowOf(main).getNextStartedActivity().getData());
        // Turned off again so that later starts are not checked.
        shadowOf(app).checkActivities(false);

        main.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are You Sure Want To Exit?", shadowOf(exit).getMessage().toString());
        // The negative button only closes the dialog and leaves the screen running.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // The neutral button opens the market link and stores false under "Rated"; the default of
        // true passed to getBoolean shows that the value was written.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(main).getNextStartedActivity().getData());
        assertFalse(android.preference.PreferenceManager.getDefaultSharedPreferences(app).getBoolean("Rated", true));

        setOnline(false);
        // Offline, the rate button shows a toast and starts nothing.
        main.rateButton.performClick();
        assertEquals("No Internet Conection Available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.onBackPressed();
        // The positive button finishes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }
}
