/*
 * Activity that exists only for one media-pick round trip: on creation it fires a pick intent for
 * the data URI it was started with. When the result comes back it resolves the chosen item to a
 * file path, passes the path list to SdkEntry.onCustomizeAlbum, then finishes. Before attaching,
 * its base context is rebuilt with the language stored in shared preferences.
 */
package com.renvomex.moviemaker.mvly;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.rd.vecore.utils.Log;
import com.rd.veuisdk.SdkEntry;

import java.util.ArrayList;
import java.util.Locale;

public class AlbumAcbracemeity extends Activity {

    /**
     * Reads "language" from the "modeoneuvs" preferences, defaulting to "en", and also sets it as
     * the JVM default locale. On API 24 and up it returns a new configuration context; on older
     * versions it changes the given context's resources in place and returns that same context.
     */
    public final Context wrapWithSavedLanguage(Context c) {
        SharedPreferences prefs = c.getSharedPreferences("modeoneuvs", Context.MODE_PRIVATE);
        String lang = prefs.getString("language", "en");
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        // Example: a stored "fr" on API 24 returns a derived context, while on API 23 the original
        // context is returned after applyLocale.
        if ( Build.VERSION_CODES.N <= Build.VERSION.SDK_INT) return createLocaleContext(c, locale);
        applyLocale(c, locale);
        return c;
    }
    /**
     * Sets the locale on the resources' configuration and builds a new context from it; it is
     * reached only after the caller's API 24 check.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public final Context createLocaleContext(Context c, Locale locale) {
        Configuration configuration = c.getResources().getConfiguration();

        configuration.setLocale(locale);
        return c.createConfigurationContext(configuration);
    }
    /**
     * The base is wrapped before the superclass stores it, so every resource this activity loads
     * uses the saved language.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(wrapWithSavedLanguage(newBase));
    }
    /**
     * Older-API path: writes the locale field and pushes the configuration back into the context's
     * own Resources object.
     */
    public final Context applyLocale(Context context, Locale locale) {
        final Resources resources = context.getResources();
        final Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancel or any other non-OK result skips processing, but the activity still finishes
        // below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (null != data) {
                        ArrayList<String> mediaPath = new ArrayList<>();
                        Uri uri = data.getData();
                        // A file URI gives its path directly, with no query.
                        String scheme = uri.getScheme();
                        if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                            mediaPath.add(uri.getPath());
                        } else {
                            // Other schemes are queried for the MediaStore DATA column and only
                            // the first row is used; an empty cursor or a missing column leaves
                            // the list empty.
                            String[] proj = {MediaStore.Images.Media.DATA};
                            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                            if (cursor != null) {
                                int columnIndex = cursor.getColumnIndex(proj[0]);
                                if (cursor.moveToFirst() && columnIndex >= 0) {
                                    String path = cursor.getString(columnIndex);
                                    mediaPath.add(path);
                                }
                                cursor.close();
                            }
                        }
                        // This runs even when no path was resolved, so the list can be empty.
                        SdkEntry.onCustomizeAlbum(this, mediaPath);
                    }
                    break;
            }
        }
        // Every result, handled or not, ends this activity.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs each frame of the current call stack under the ">>>>>_" tag, prefixed with its
        // index.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

        for (int i = 0; i <stackTrace.length ; i++) {

            Log.d(">>>>>_",i+" : "+stackTrace[i].toString());
        }
        // Request code 1 must match the case in onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_PICK, getIntent().getData()), 1);
    }
}
