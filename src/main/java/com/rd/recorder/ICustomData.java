/*
 * A one-method source of the overlay bitmap; the implementation decides when it changes.
 */
package com.rd.recorder;

import android.graphics.Bitmap;

/**
 * Gives the custom frame drawn over the preview; null or a recycled bitmap clears it.
 */
public interface ICustomData {
    Bitmap getBmp();
}
