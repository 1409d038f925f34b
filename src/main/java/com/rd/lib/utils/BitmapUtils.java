/*
 * Each helper takes a source bitmap and returns a new one, scaled to cover, stretched or rotated,
 * and the save methods write a bitmap to a file after making its parent folders. None of them
 * recycles the source.
 */
package com.rd.lib.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Scaling, rotating and saving of bitmaps. */
public class BitmapUtils {

    /** src scaled to cover width x height, centred and cropped to exactly that size. */
    public static Bitmap getScaleBitmap(Bitmap src, int width, int height) {
        // The larger ratio makes the image cover the target: a 200x100 source into 100x100 gets
        // scale 1, so it is drawn 200x100 with 50 pixels cut from each side.
        float scale = Math.max((float) width / src.getWidth(), (float) height / src.getHeight());
        float w = src.getWidth() * scale;
        float h = src.getHeight() * scale;
        Bitmap dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The rectangle is centred and may start at negative coordinates; the canvas clips
        // whatever falls outside the new bitmap.
        RectF target = new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
        new Canvas(dst).drawBitmap(src, null, target, new Paint(Paint.FILTER_BITMAP_FLAG));
        return dst;
    }

    /** src stretched to width x height; for sizes of the same proportion. */
    public static Bitmap getZoomBitmap(Bitmap src, int width, int height) {
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /** src turned clockwise by degree. */
    public static Bitmap rorateBmp(Bitmap src, int degree) {
        Matrix matrix = new Matrix();
        // Turning by an angle that is not a multiple of 90 gives a larger bitmap, because
        // createBitmap sizes the result to the rotated bounds.
        matrix.postRotate(degree);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /** Saves as JPEG of the given quality. */
    public static void saveBitmapToFile(Bitmap bitmap, int quality, String path) throws IOException {
        saveBitmapToFile(bitmap, false, quality, path);
    }

    /** Saves as PNG where png is set, else as JPEG, of the given quality. */
    public static void saveBitmapToFile(Bitmap bitmap, boolean png, int quality, String path) throws IOException {
        File file = new File(path);
        // A bare file name has no parent, so folders are made only for paths that have a folder
        // part.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
        }
    }
}
