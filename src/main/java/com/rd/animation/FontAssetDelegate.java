/*
 * Base hooks for supplying fonts by family. Both return null here, so an unchanged instance
 * overrides nothing, and subclasses replace one or both.
 */
package com.rd.animation;

import android.graphics.Typeface;

/**
 * Supplies fonts for a font family instead of the default "fonts/<family>.ttf" asset: override
 * either method; null leaves the choice to the next step.
 */
public class FontAssetDelegate {

    /** A ready typeface for the family, or null. */
    public Typeface fetchFont(String fontFamily) {
        return null;
    }

    /** An asset path to load the family from, or null. */
    public String getFontPath(String fontFamily) {
        return null;
    }
}
