package com.rd.vecore.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

/** Stand-in for the SDK's bitmap decoder: decodes through android.graphics.BitmapFactory. */
public class BitmapExFactory {

    /** Returns null when the stream does not decode. */
    public static BitmapEx decodeStream(InputStream is, Rect outPadding, Options opts) {
        Bitmap bitmap = BitmapFactory.decodeStream(is, outPadding, opts);
        return bitmap == null ? null : new BitmapEx(bitmap);
    }

    /** BitmapFactory's decode options under the SDK's name. */
    public static class Options extends BitmapFactory.Options {
    }
}
