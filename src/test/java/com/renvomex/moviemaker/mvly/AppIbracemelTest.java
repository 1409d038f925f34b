/*
 * Robolectric tests that follow the app from its Application start through the splash, the
 * settings and album screens and two small activities. setUp clears the static interstitial fields
 * of InterstitialAdManager so that an ad loaded or closed in one test does not change what the
 * next splash sees. Timed steps are advanced by hand with ShadowLooper, so each assertion checks
 * the state at an exact point on the main looper's clock. In the settings test, the language saved
 * by the radio group is read back by the album screen and by a second settings screen, so those
 * steps depend on their order.
 */
package com.renvomex.moviemaker.mvly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.ads.InterstitialAdManager;
import app.ads.base.utils.AdsInitializer;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.rd.auth.RdAuth;
import com.rd.veuisdk.MyCrashHandler;
import com.rd.veuisdk.SdkEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

@RunWith(RobolectricTestRunner.class)
public class AppIbracemelTest {
    /**
     * The Application that Robolectric created from the manifest; its onCreate has already run
     * when setUp reads it.
     */
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Static fields keep their values between tests in the same sandbox, so the ad slot and
        // the closed flag go back to their starting values here.
        InterstitialAdManager.interstitialAd = null;
        InterstitialAdManager.isAdClosed = false;
    }

    @Test
    public void startUpThenSplashOpensTheMainScreenAfterFiveSeconds() {
        // Everything checked up to the font path is set up by the Application's onCreate before
        // any activity exists.
        assertTrue(app instanceof AppIbracemel);
        assertTrue(SdkEntry.isInitialized());
        assertNotEquals(RdAuth.AUTH_OK, RdAuth.enableEditorBase());
        assertTrue(AdsInitializer.initialized);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof MyCrashHandler);
        assertEquals("fonts/Aileron-Regular.otf", CalligraphyConfig.get().getFontPath());

        // setup() takes the splash through create, start and resume, and its countdown on the
        // looper clock begins here.
        Stadfrt splash = Robolectric.buildActivity(Stadfrt.class).setup().get();
        // Back is ignored during the splash: the checks below still find it running.
        splash.onBackPressed();
        // 4900 ms is just short of the delay, so nothing has started yet; the next 100 ms bring
        // the clock to 5000 ms, when the main screen starts and the splash finishes.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivbracemey.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashShowsALoadedInterstitialThenMovesOnWhenItCloses() {
        // The ad class is told to serve its test ad, so the load the splash begins can succeed.
        InterstitialAd.serveTestAd();
        ActivityController<Stadfrt> controller = Robolectric.buildActivity(Stadfrt.class).setup();
        // Running the pending tasks lets the interstitial load finish well before the five-second
        // mark.
        ShadowLooper.idleMainLooper();
        InterstitialAd loaded = InterstitialAdManager.interstitialAd;
        assertTrue(loaded.isLoaded());
        // At five seconds the splash shows the loaded ad instead of starting the main screen,
        // which is why nothing has been started at the checks below.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // shown and used up; closing it loads the next one
        assertFalse(loaded.isLoaded());
        assertNotSame(loaded, InterstitialAdManager.interstitialAd);
        assertFalse(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // Pausing and resuming stands for the ad's screen covering the splash and then closing;
        // only on this resume does the splash start the main screen.
        controller.pause().resume();
        assertEquals(MainActivbracemey.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainAcityShowsItsLayout() {
        Activity activity = Robolectric.buildActivity(MainAcity.class).setup().get();
        // The content frame holds exactly one child, the layout the activity set as its content.
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void settingsSaveTheLanguageTheAlbumApplies() {
        Settidfdfng settings = Robolectric.buildActivity(Settidfdfng.class).setup().get();
        // With no test ad served the native ad request fails, so the placeholder stays visible.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, settings.adPlaceholderView.getVisibility());
        RadioGroup group = settings.languageGroup;
        assertTrue(((RadioButton) group.getChildAt(0)).isChecked());
        // Clicking the third button (index 2) stores "fr" under "language" in the "modeoneuvs"
        // preferences at once.
        group.getChildAt(2).performClick();
        assertEquals("fr", app.getSharedPreferences("modeoneuvs", Context.MODE_PRIVATE).getString("language", null));

        // The album screen is built after that choice, and its resources already use the saved
        // language as their first locale.
        Intent pick = new Intent(app, AlbumAcbracemeity.class).setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        AlbumAcbracemeity album = Robolectric.buildActivity(AlbumAcbracemeity.class, pick).setup().get();
        assertEquals("fr", album.getResources().getConfiguration().getLocales().get(0).getLanguage());

        AdLoader.serveTestAd();
        settings = Robolectric.buildActivity(Settidfdfng.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The saved language also decides which button starts checked, so index 2 is checked here
        // instead of index 0.
        assertTrue(((RadioButton) settings.languageGroup.getChildAt(2)).isChecked());
        assertEquals("Test Ad", ((TextView) settings.nativeAdContainer.findViewById(R.id.ad_headline)).getText().toString());
        // The price view is expected INVISIBLE rather than GONE, so it keeps its space in the ad
        // layout.
        assertEquals(View.INVISIBLE, settings.nativeAdContainer.findViewById(R.id.ad_price).getVisibility());
        assertEquals(View.GONE, settings.adPlaceholderView.getVisibility());
    }

    /** Answers a media query with the file path column, as MediaStore does. */
    public static class MediaProvider extends ContentProvider {
        /**
         * The last URI queried, read by the album test after its loop; it is static because
         * Robolectric creates the provider instance, not the test.
         */
        static Uri queried;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            queried = uri;
            // The columns are whatever projection the caller asked for, so the one-value row below
            // fits only a one-column projection; MatrixCursor rejects a row whose length differs
            // from the column count.
            MatrixCursor cursor = new MatrixCursor(projection);
            // A last segment of "0" gives an empty cursor, the case where nothing matches; any
            // other, such as the 5 used by the test, gives one row holding the file path.
            if (!"0".equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{"/storage/DCIM/picked.jpg"});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void albumPicksFromItsUriHandsOnThePathAndClosesOnEveryResult() {
        // Registers the provider under the "test.media" authority, so content URIs with that
        // authority reach MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "test.media");
        Intent pick = new Intent(app, AlbumAcbracemeity.class).setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // Four outcomes are tried: a file URI, a content URI whose lookup finds no row, one whose
        // lookup finds the path, and a cancelled pick.
        for (Uri chosen : new Uri[]{Uri.parse("file:///storage/DCIM/picked.mp4"), Uri.parse("content://test.media/0"),
                Uri.parse("content://test.media/5"), null}) {
            AlbumAcbracemeity album = Robolectric.buildActivity(AlbumAcbracemeity.class, pick).setup().get();
            // The album starts its picker for a result while it is being created, so the request
            // is there without any click.
            ShadowActivity.IntentForResult request = shadowOf(album).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, request.intent.getAction());
            assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, request.intent.getData());
            // The null entry is answered as RESULT_CANCELED with no data intent; the others as
            // RESULT_OK carrying the chosen URI.
            shadowOf(album).receiveResult(request.intent, chosen == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                    chosen == null ? null : new Intent().setData(chosen));
            assertTrue(album.isFinishing());
        }
        // the content result was looked up for its file path
        assertEquals(Uri.parse("content://test.media/5"), MediaProvider.queried);
    }

    @Test
    public void trimDialogClosesOnItsButton() {
        Activity dialog = Robolectric.buildActivity(DialogActbracemety.class).setup().get();
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertTrue(dialog.isFinishing());
    }
}
