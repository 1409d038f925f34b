package com.rd.vecore.graphics;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.rd.xpk.editor.modal.MGroup;

/**
 * Stand-in for the SDK's canvas: android.graphics.Canvas plus the SDK's BitmapEx and layer-group
 * draws, each handed to the android canvas.
 */
public class Canvas extends android.graphics.Canvas {

    public Canvas() {
    }

    public Canvas(Bitmap bitmap) {
        super(bitmap);
    }

    public void drawBitmap(BitmapEx bitmap, float left, float top, Paint paint) {
        drawBitmap(bitmap.getBitmap(), left, top, paint);
    }

    public void drawBitmap(BitmapEx bitmap, Matrix matrix, Paint paint) {
        drawBitmap(bitmap.getBitmap(), matrix, paint);
    }

    public void drawBitmap(BitmapEx bitmap, Rect src, Rect dst, Paint paint) {
        drawBitmap(bitmap.getBitmap(), src, dst, paint);
    }

    public void drawBitmap(BitmapEx bitmap, Rect src, RectF dst, Paint paint) {
        drawBitmap(bitmap.getBitmap(), src, dst, paint);
    }

    public void drawBitmapMesh(BitmapEx bitmap, int meshWidth, int meshHeight, float[] verts,
                               int vertOffset, int[] colors, int colorOffset, Paint paint) {
        drawBitmapMesh(bitmap.getBitmap(), meshWidth, meshHeight, verts, vertOffset, colors,
                colorOffset, paint);
    }

    @Override
    public DrawFilter getDrawFilter() {
        return (DrawFilter) super.getDrawFilter();
    }

    /** Draws the group's layer with its top left at (x, y). */
    public void drawMGroupLayer(MGroup group, int x, int y, Paint paint) {
        drawBitmap(group.getBitmap(), x, y, paint);
    }
}
