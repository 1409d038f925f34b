/*
 * Exercises the SDK entry points. initialize stores the app key and secret in RdAuth.
 * SdkService.restoreObject reads a Parcelable back from a Base64 string in SharedPreferences.
 * selectMedia is refused with a toast while the licence is not activated. MyCrashHandler writes a
 * crash log and then passes the throwable on to the handler that was installed before it. The
 * default uncaught-exception handler is JVM-wide, so the crash test puts the original back in a
 * finally block.
 */
package com.rd.veuisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.util.Base64;

import com.rd.auth.RdAuth;
import com.renvomex.moviemaker.mvly.dialbracemeg.ConfigData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SdkEntryTest {

    @Test
    public void initializeHandsTheKeyToTheLicence() {
        Context context = RuntimeEnvironment.getApplication();
        // Uses the app's files directory as the SDK base path.
        assertTrue(SdkEntry.initialize(context, context.getFilesDir().getAbsolutePath(), "app-key", "app-secret", null));
        assertTrue(SdkEntry.isInitialized());
        assertNotNull(SdkEntry.getSdkService());
        assertEquals("app-key", RdAuth.appKey);
        assertEquals("app-secret", RdAuth.appSecret);
    }

    @Test
    public void restoreObjectGivesTheSavedObjectOrTheDefault() {
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("demo", Context.MODE_PRIVATE);
        ConfigData fallback = new ConfigData();
        // With the key absent, the fallback instance itself comes back, not a copy.
        assertSame(fallback, SdkService.restoreObject(preferences, "CONFIG_DATA", fallback));

        ConfigData saved = new ConfigData();
        saved.orientation = 2;
        // The stored form is the marshalled bytes of writeParcelable, Base64-encoded, so
        // restoreObject must undo both steps in reverse order.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(saved, 0);
        preferences.edit().putString("CONFIG_DATA", Base64.encodeToString(parcel.marshall(), Base64.DEFAULT)).commit();
        // The bytes were already taken out by marshall, so the parcel can be recycled before the
        // read.
        parcel.recycle();
        ConfigData restored = SdkService.restoreObject(preferences, "CONFIG_DATA", fallback);
        assertNotSame(fallback, restored);
        assertEquals(2, restored.orientation);
    }

    @Test
    public void selectMediaIsRefusedByTheLicence() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkEntry.initialize(activity, null, "app-key", "app-secret", null);
        SdkEntry.selectMedia(activity, 102);
        // The refusal shows AUTH_NONACTIVATED_STR and starts no activity.
        assertEquals(RdAuth.AUTH_NONACTIVATED_STR, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void crashHandlerRecordsTheCrashAndHandsItOn() throws Exception {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        final Throwable[] handedOn = new Throwable[1];
        // A stub stands in as the prior handler and records whatever is passed on to it, so
        // chaining can be checked.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn[0] = throwable);
        try {
            Context context = RuntimeEnvironment.getApplication();
            MyCrashHandler.getInstance().init(context);
            // init runs twice, yet the checks below expect the crash to reach the stub and exactly
            // one log file, so a repeated init must not chain the handler to itself or write a
            // second log.
            MyCrashHandler.getInstance().init(context);
            IllegalStateException crash = new IllegalStateException("boom");
            // Calls the installed handler directly instead of throwing, so the test thread keeps
            // running.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handedOn[0]);
            // Crash logs are expected under the files directory in a crash folder.
            File[] logs = new File(context.getFilesDir(), "crash").listFiles();
            assertEquals(1, logs.length);
            assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("IllegalStateException: boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
