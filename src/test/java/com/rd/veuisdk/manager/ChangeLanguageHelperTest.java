/*
 * Checks that ChangeLanguageHelper reads the saved language from the modeoneuvs preferences, with
 * en when nothing is saved. It also checks that attachBaseContext returns a context whose
 * configuration leads with that language. The JVM default locale is restored after each test in
 * case wrapping changed it.
 */
package com.rd.veuisdk.manager;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ChangeLanguageHelperTest {
    /**
     * Captured when the test instance is built, before any language is applied.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void wrapsAContextInTheSavedLanguage() {
        Context base = RuntimeEnvironment.getApplication();
        // Nothing has been saved yet, so the default applies.
        assertEquals("en", ChangeLanguageHelper.getAppLanguage(base));
        base.getSharedPreferences("modeoneuvs", Context.MODE_PRIVATE).edit().putString("language", "fr").commit();
        Context wrapped = ChangeLanguageHelper.attachBaseContext(base, ChangeLanguageHelper.getAppLanguage(base));
        assertEquals("fr", wrapped.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
