/*
 * Checks that FontManager asks the delegate's fetchFont first and its getFontPath second, and
 * otherwise reads the family name plus fileExtension from assets. It then applies the requested
 * style, and keeps each family/style pair in typefaceCache, so repeated requests return the same
 * Typeface.
 */
package com.rd.animation.assets;

import static org.junit.Assert.*;

import android.graphics.Typeface;

import com.rd.animation.FontAssetDelegate;
import com.rd.animation.utils.MutablePair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FontManagerTest {

    @Test
    public void typefaceFromAssetsOrDelegateIsCached() {
        final List<String> asked = new ArrayList<>();
        FontManager fonts = new FontManager(RuntimeEnvironment.getApplication(), new FontAssetDelegate() {
            @Override
            public Typeface fetchFont(String fontFamily) {
                asked.add("fetch " + fontFamily);
                return "Mono".equals(fontFamily) ? Typeface.MONOSPACE : null;
            }

            @Override
            public String getFontPath(String fontFamily) {
                asked.add("path " + fontFamily);
                return "Title".equals(fontFamily) ? "fonts/Aileron-Regular.otf" : null;
            }
        });
        // The one font in assets is an .otf.
        fonts.fileExtension = ".otf";

        Typeface plain = fonts.getTypeface("Aileron-Regular", "Regular");
        assertNotNull(plain);
        assertEquals(Typeface.NORMAL, plain.getStyle());
        // A second style of the same family causes no further delegate calls, so the family's font
        // is reused and only the style differs.
        assertEquals(Typeface.BOLD_ITALIC, fonts.getTypeface("Aileron-Regular", "Bold Italic").getStyle());
        assertSame(plain, fonts.getTypeface("Aileron-Regular", "Regular"));

        Typeface title = fonts.getTypeface("Title", "Bold");
        assertEquals(Typeface.BOLD, title.getStyle());
        assertSame(title, fonts.getTypeface("Title", "Bold"));
        // fetchFont answered, so getFontPath is never asked for Mono, and the fetched Typeface
        // comes back as the very same object.
        assertSame(Typeface.MONOSPACE, fonts.getTypeface("Mono", "bold"));

        // The log proves the order, fetch before path, and shows that no family reaches the
        // delegate twice.
        assertEquals("[fetch Aileron-Regular, path Aileron-Regular, fetch Title, path Title, fetch Mono]", asked.toString());

        // Each family/style pair keeps its own key in the cache.
        MutablePair<String> plainKey = new MutablePair<>();
        // A fresh pair with equal contents finds the entry, so the cache compares keys by value.
        plainKey.set("Aileron-Regular", "Regular");
        assertSame(plain, fonts.typefaceCache.get(plainKey));
    }
}
