/*
 * Resolves an Android Typeface for a font family name and a style string, keeping two caches: one
 * holds base typefaces per family and one holds styled typefaces per family-and-style pair.
 * getTypeface checks the styled cache with the shared cacheKey, and on a miss loads the base face,
 * applies bold or italic taken from the style text, and stores the result.
 */
package com.rd.animation.assets;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.rd.animation.utils.MutablePair;
import com.rd.animation.FontAssetDelegate;

import java.util.HashMap;
import java.util.Map;

public class FontManager
{
    /**
     * Reused for every lookup so a cache hit allocates nothing; getTypeface overwrites it on each
     * call and never stores it in the map.
     */
    public final MutablePair<String> cacheKey = new MutablePair<>();
    /**
     * Styled typefaces, each stored under its own MutablePair instance rather than under cacheKey.
     */
    public final Map<MutablePair<String>, Typeface> typefaceCache = new HashMap<>();
    /**
     * Unstyled typefaces per family name, shared by every style of that family.
     */
    public final Map<String, Typeface> loadedFonts = new HashMap<>();
    public FontAssetDelegate fontProvider;
    public final AssetManager assets;
    /**
     * Appended to the family name to build the default "fonts/" asset path.
     */
    public String fileExtension = ".ttf";

    public FontManager(Context context, FontAssetDelegate provider)
    {
        fontProvider = provider;
        assets = context.getAssets();
    }

    public Typeface getTypeface(String fontFamily, String style)
    {
        cacheKey.set(fontFamily, style);

        Typeface typeface = typefaceCache.get(cacheKey);
        if (typeface != null)
        {
            return typeface;
        }
        typeface = loadBaseTypeface(fontFamily);
        typeface = applyStyle(typeface, style);
        // A fresh pair is stored because cacheKey is overwritten by the next call, which would
        // change a key already held by the map.
        MutablePair<String> key = new MutablePair<>();
        key.set(fontFamily, style);
        typefaceCache.put(key, typeface);

        return typeface;
    }

    private Typeface loadBaseTypeface(String family)
    {
        Typeface typeface = loadedFonts.get(family);

        if (typeface != null)
        {
            return typeface;
        }

        // Lookup order is the delegate's fetchFont, then the delegate's asset path, then
        // "fonts/<family>.ttf"; with no delegate, family "Roboto" loads "fonts/Roboto.ttf".
        if (fontProvider != null)
        {
            typeface = fontProvider.fetchFont(family);
        }
        if (fontProvider != null)
        {
            if (typeface == null)
            {
                String path = fontProvider.getFontPath(family);
                if (path != null)
                {
                    typeface = Typeface.createFromAsset(assets, path);
                }
            }
        }
        if (typeface == null)
        {
            String path = "fonts/" + family + fileExtension;
            typeface = Typeface.createFromAsset(assets, path);
        }

        loadedFonts.put(family, typeface);
        return typeface;
    }

    private Typeface applyStyle(Typeface typeface, String style)
    {
        // Matching is by case-sensitive substring: "Bold Italic" gives BOLD_ITALIC, while "bold"
        // stays NORMAL.
        boolean italic = style.contains("Italic");
        boolean bold = style.contains("Bold");

        int typefaceStyle = Typeface.NORMAL;
        if (italic && bold)
        {
            typefaceStyle = Typeface.BOLD_ITALIC;
        } else if (italic)
        {
            typefaceStyle = Typeface.ITALIC;
        } else if (bold)
        {
            typefaceStyle = Typeface.BOLD;
        }

        // When the base face already has the wanted style it is returned unchanged instead of
        // deriving a new Typeface.
        if (typeface.getStyle() != typefaceStyle)
        {
            typeface = Typeface.create(typeface, typefaceStyle);
        }

        return typeface;
    }

}
