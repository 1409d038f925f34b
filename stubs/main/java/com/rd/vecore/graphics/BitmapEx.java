package com.rd.vecore.graphics;

import android.graphics.Bitmap;

/** Stand-in for the SDK's bitmap: wraps an android.graphics.Bitmap. */
public class BitmapEx {
    private final Bitmap bitmap;

    public BitmapEx(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isRecycled() {
        return bitmap.isRecycled();
    }

    public int getByteCount() {
        return bitmap.getByteCount();
    }

    public void recycle() {
        bitmap.recycle();
    }
}
