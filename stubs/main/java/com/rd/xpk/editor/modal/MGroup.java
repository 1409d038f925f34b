package com.rd.xpk.editor.modal;

import android.graphics.Bitmap;

/** Stand-in for the engine's layer group: a full-canvas layer held as one bitmap. */
public class MGroup {
    private final Bitmap bitmap;

    public MGroup(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
