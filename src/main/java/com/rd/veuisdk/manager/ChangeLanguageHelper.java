/*
 * Reads the saved language code and applies it in two ways. attachBaseContext returns a new
 * context built from a copy of the configuration and leaves the passed context as it was. init
 * changes the context's own Resources in place. Both also set the process-wide default Locale.
 */
package com.rd.veuisdk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app language: saved in preferences "modeoneuvs" under "language" (default "en"), applied to
 * contexts and resources.
 */
public class ChangeLanguageHelper {
    public static final String PREFERENCES_NAME = "modeoneuvs";
    public static final String KEY_LANGUAGE = "language";
    public static final String DEFAULT_LANGUAGE = "en";

    public static String getAppLanguage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return preferences.getString(KEY_LANGUAGE, DEFAULT_LANGUAGE);
    }

    /**
     * @return a context whose resources use the language
     */
    public static Context attachBaseContext(Context context, String language) {
        // The code is used as the language alone, so "en" gives a locale with no country.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // Only the returned context carries the language; callers must use it in place of the one
        // passed in.
        return context.createConfigurationContext(configuration);
    }

    /**
     * Applies the saved language to the context's own resources.
     */
    public static void init(Context context) {
        Locale locale = new Locale(getAppLanguage(context));
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
