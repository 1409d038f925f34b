package com.rd.vecore.models.internal;

import android.graphics.Bitmap;

/** Stand-in for the engine's mosaic: the mask bitmap it holds. */
public class MosaicObject {
    private Bitmap mask;

    public MosaicObject(Bitmap mask) {
        this.mask = mask;
    }

    public void release() {
        if (mask != null) {
            mask.recycle();
            mask = null;
        }
    }
}
