/*
 * Adapts the CanvasObject interface onto a com.rd.vecore.graphics.Canvas: nearly every method
 * forwards to the wrapped canvas, and does nothing or returns false, 0 or null when no canvas is
 * set. Text drawing takes a separate route. lockDrawText creates an offscreen ARGB bitmap the size
 * of the current clip bounds, and the String, char-array, CharSequence and Layout text calls draw
 * into it. unLockDrawText then stretches that bitmap over the whole canvas and frees it, so those
 * calls must sit between a lock and an unlock. Media objects are drawn by building a matrix from
 * the object's flip, relative show rect and angle, then drawing its internal group layer under
 * that matrix.
 */
package com.rd.vecore.utils.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;

import com.rd.vecore.graphics.BitmapEx;
import com.rd.vecore.graphics.DrawFilter;
import com.rd.vecore.graphics.Matrix;
import com.rd.vecore.graphics.Path;
import com.rd.vecore.graphics.PorterDuff;
import com.rd.vecore.graphics.Region;
import com.rd.vecore.models.CanvasObject;
import com.rd.vecore.models.FlipType;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.TextLayout;
import com.rd.xpk.editor.modal.MGroup;

public class CanvasObjectImpl implements CanvasObject {
    /**
     * Target of every forwarding call; it stays null after the no-argument constructor until
     * setCanvas is called, and until then all those calls are silent no-ops.
     */
    public com.rd.vecore.graphics.Canvas canvas;
    /**
     * Offscreen pixels for text, present only between lockDrawText and unLockDrawText; it is
     * recycled by either of them.
     */
    public Bitmap bitmap;
    /**
     * Android canvas wrapping bitmap; the text overloads test this field, not canvas, to decide
     * whether to draw.
     */
    public Canvas bitmapCanvas;
    /**
     * Wall-clock milliseconds recorded each time lockDrawText succeeds in creating the offscreen
     * bitmap.
     */
    public long lockTime;
    public Paint paint = new Paint();

    /**
     * Swaps only the forwarding target; an offscreen text bitmap created against the previous
     * canvas is kept, and unLockDrawText will draw it onto the new one.
     */
    public void setCanvas(com.rd.vecore.graphics.Canvas canvas) {
        this.canvas = canvas;
    }

    public CanvasObjectImpl(com.rd.vecore.graphics.Canvas canvas) {
        this.canvas = canvas;
    }

    public CanvasObjectImpl() {
    }

    @Override
    public boolean clipPath(Path path, Region.Op op) {
        // Same guard as in every forwarding method: with no canvas, clip calls report false,
        // getters report 0 or null, and draws are skipped.
        if (canvas != null) {
            return canvas.clipPath(path, op);
        }
        return false;
    }

    @Override
    public boolean clipPath(Path path) {
        if (canvas != null) {
            return canvas.clipPath(path);
        }
        return false;

    }

    @Override
    public boolean clipRect(Rect rect, Region.Op op) {
        if (canvas != null) {
            return canvas.clipRect(rect, op);
        }
        return false;
    }

    @Override
    public boolean clipRegion(Region region, Region.Op op) {
        if (canvas != null) {
            return canvas.clipRegion(region, op);
        }
        return false;
    }

    @Override
    public boolean clipRegion(Region region) {
        if (canvas != null) {
            return canvas.clipRegion(region);
        }
        return false;
    }

    @Override
    public void concat(Matrix m) {
        if (canvas != null) {
            canvas.concat(m);
        }
    }

    @Override
    public void drawARGB(int a, int r, int g, int b) {
        if (canvas != null) {
            canvas.drawARGB(a, r, g, b);
        }
    }

    @Override
    public void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, boolean useCenter, com.rd.vecore.graphics.Paint paint) {
        if (canvas != null) {
            canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, useCenter, paint);
        }
    }

    @Override
    public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, com.rd.vecore.graphics.Paint paint) {
        if (canvas != null) {
            canvas.drawArc(oval, startAngle, sweepAngle, useCenter, paint);
        }
    }

    @Override
    public void drawBitmap(BitmapEx bitmap, float left, float top, com.rd.vecore.graphics.Paint paint) {
        if (canvas != null) {
            canvas.drawBitmap(bitmap, left, top, paint);
        }
    }

    @Override
    public void drawBitmap(BitmapEx bitmap, Matrix matrix, com.rd.vecore.graphics.Paint paint) {
        if (canvas != null) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }


    @Override
    public void drawBitmap(BitmapEx bitmap, Rect src, Rect dst, com.rd.vecore.graphics.Paint paint) {
        if (canvas != null) {
            canvas.drawBitmap(bitmap, src, dst, paint);
        }
    }

    @Override
    public void drawBitmap(BitmapEx bitmap, Rect src, RectF dst, com.rd.vecore.graphics.Paint paint) {

        if (canvas != null) {
            canvas.drawBitmap(bitmap, src, dst, paint);
        }

    }


    /**
     * Unlike the overloads above, this one takes a plain Android Bitmap; unLockDrawText relies on
     * it to copy the text bitmap.
     */
    @Override
    public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, com.rd.vecore.graphics.Paint paint) {
        if (canvas != null) {
            canvas.drawBitmap(bitmap, src, dst, paint);
        }
    }

    @Override
    public void drawBitmapMesh(BitmapEx bitmap, int meshWidth, int meshHeight, float[] verts, int vertOffset, int[] colors, int colorOffset, com.rd.vecore.graphics.Paint paint) {
        if (canvas != null) {
            canvas.drawBitmapMesh(bitmap, meshWidth, meshHeight, verts, vertOffset, colors, colorOffset, paint);
        }
    }

    @Override
    public void drawCircle(float cx, float cy, float radius, com.rd.vecore.graphics.Paint paint) {
        if (canvas != null) {
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }

    @Override
    public void drawColor(int color) {
        if (canvas != null) {
            canvas.drawColor(color);
        }
    }

    @Override
    public void drawColor(int color, PorterDuff.Mode mode) {
        if (canvas != null) {
            canvas.drawColor(color, mode);
        }
    }

    @Override
    public void drawLine(float startX, float startY, float stopX, float stopY, com.rd.vecore.graphics.Paint paint) {
        if (canvas != null) {
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
    }

    @Override
    public void drawLines(float[] pts, int offset, int count, com.rd.vecore.graphics.Paint paint) {
        if (canvas != null) {
            canvas.drawLines(pts, offset, count, paint);
        }
    }

    @Override
    public void drawLines(float[] pts, com.rd.vecore.graphics.Paint paint) {
        if (canvas != null) {
            canvas.drawLines(pts, paint);
        }
    }

    @Override
    public void drawMediaObject(MediaObject object, com.rd.vecore.graphics.Paint paint) {
        // All three must be non-null; a null paint skips drawing here, whereas the plain
        // forwarding methods hand a null paint through to the canvas.
        if (canvas == null || object == null || paint == null) {
            return;
        }
        // Only the internal object's group is drawn; an object without a group produces no output
        // and no error.
        MGroup group = object.getInternalObj().getGroup();
        if (group != null) {
            // canvas is known to be non-null here, which drawObjectLayer relies on because it does
            // not check it again.
            drawObjectLayer(object, group, paint);
        }

    }


    @Override
    public void drawOval(RectF oval, com.rd.vecore.graphics.Paint paint) {
        if (canvas != null) {
            canvas.drawOval(oval, paint);
        }
    }

    @Override
    public void drawOval(float left, float top, float right, float bottom, com.rd.vecore.graphics.Paint paint) {
        if (canvas != null) {
            canvas.drawOval(left, top, right, bottom, paint);
        }
    }

    @Override
    public void drawPaint(com.rd.vecore.graphics.Paint paint) {
        if (canvas != null) {
            canvas.drawPaint(paint);
        }
    }

    @Override
    public void drawPath(Path path, com.rd.vecore.graphics.Paint paint) {
        if (canvas != null) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void drawPoint(float x, float y, com.rd.vecore.graphics.Paint paint) {
        if (canvas != null) {
            canvas.drawPoint(x, y, paint);
        }
    }

    @Override
    public void drawPoints(float[] pts, int offset, int count, com.rd.vecore.graphics.Paint paint) {
        if (canvas != null) {
            canvas.drawPoints(pts, offset, count, paint);
        }
    }

    @Override
    public void drawPoints(float[] pts, com.rd.vecore.graphics.Paint paint) {
        if (canvas != null) {
            canvas.drawPoints(pts, paint);
        }
    }

    @Override
    public void drawRGB(int r, int g, int b) {
        if (canvas != null) {
            canvas.drawRGB(r, g, b);
        }
    }

    @Override
    public void drawRect(RectF rect, com.rd.vecore.graphics.Paint paint) {
        if (canvas != null) {
            canvas.drawRect(rect, paint);
        }
    }

    @Override
    public void drawRect(Rect r, com.rd.vecore.graphics.Paint paint) {
        if (canvas != null) {
            canvas.drawRect(r, paint);
        }
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom, com.rd.vecore.graphics.Paint paint) {
        if (canvas != null) {
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public void drawRoundRect(RectF rect, float rx, float ry, com.rd.vecore.graphics.Paint paint) {
        if (canvas != null) {
            canvas.drawRoundRect(rect, rx, ry, paint);
        }
    }

    @Override
    public void drawRoundRect(float left, float top, float right, float bottom, float rx, float ry, com.rd.vecore.graphics.Paint paint) {
        if (canvas != null) {
            canvas.drawRoundRect(left, top, right, bottom, rx, ry, paint);
        }
    }

    @Override
    public Canvas drawText(String text, float x, float y, Paint paint) {
        // Text goes to the offscreen canvas, not to canvas; outside a lockDrawText and
        // unLockDrawText pair this draws nothing.
        if (bitmapCanvas != null) {
            bitmapCanvas.drawText(text, x, y, paint);
        }
        // Returns the Android offscreen canvas so the caller can keep drawing into it; it is null
        // when no lock is active.
        return bitmapCanvas;
    }

    @Override
    public void drawText(String text, int start, int end, float x, float y, Paint paint) {

        if (bitmapCanvas != null) {
            bitmapCanvas.drawText(text, start, end, x, y, paint);
        }
    }

    @Override
    public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
        if (bitmapCanvas != null) {
            bitmapCanvas.drawText(text, start, end, x, y, paint);
        }
    }

    @Override
    public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
        if (bitmapCanvas != null) {
            bitmapCanvas.drawText(text, index, count, x, y, paint);
        }
    }

    @Override
    public void drawText(Layout layout, int x, int y) {
        if (bitmapCanvas != null && layout != null) {
            // The save, translate and restore wrap the layout draw so its offset does not leak
            // into later text draws on the same offscreen canvas.
            bitmapCanvas.save();
            bitmapCanvas.translate(x, y);
            layout.draw(bitmapCanvas);
            bitmapCanvas.restore();
        }
    }

    @Override
    public void drawText(TextLayout libTextLayout, int x, int y, Paint paint) {
        if (libTextLayout != null && paint != null) {
            // The TextLayout overloads draw straight onto canvas and bypass the offscreen bitmap,
            // so they do not need a lock.
            libTextLayout.draw(canvas, x, y, paint);
        }
    }

    @Override
    public void drawText(TextLayout libTextLayout, int x, int y, Paint paint, Paint flashingPaint) {
        if (libTextLayout != null && paint != null) {
            libTextLayout.draw(canvas, x, y, paint, flashingPaint);
        }
    }

    @Override
    public void drawTextOnPath(char[] text, int index, int count, android.graphics.Path path, float hOffset, float vOffset, Paint paint) {

        if (bitmapCanvas != null) {
            bitmapCanvas.drawTextOnPath(text, index, count, path, hOffset, vOffset, paint);
        }
    }

    @Override
    public void drawTextOnPath(String text, android.graphics.Path path, float hOffset, float vOffset, Paint paint) {
        if (bitmapCanvas != null) {
            bitmapCanvas.drawTextOnPath(text, path, hOffset, vOffset, paint);
        }
    }

    @Override
    public boolean getClipBounds(Rect bounds) {
        if (canvas != null) {
            return canvas.getClipBounds(bounds);
        }
        return false;
    }

    @Override
    public Rect getClipBounds() {
        if (canvas != null) {
            return canvas.getClipBounds();
        }
        // Returns null rather than an empty Rect when there is no canvas, so callers must handle
        // null.
        return null;
    }

    @Override
    public DrawFilter getDrawFilter() {
        if (canvas != null) {
            return canvas.getDrawFilter();
        }
        return null;
    }

    @Override
    public int getHeight() {
        if (canvas != null) {
            return canvas.getHeight();
        }
        // Width and height are 0 with no canvas; drawObjectLayer is only reached with a canvas, so
        // it never divides by these zeros.
        return 0;
    }

    @Override
    public int getSaveCount() {
        if (canvas != null) {
            return canvas.getSaveCount();
        }
        return 0;
    }

    @Override
    public int getWidth() {
        if (canvas != null) {
            return canvas.getWidth();
        }
        return 0;
    }

    /**
     * Starts an offscreen bitmap, sized to the clip bounds, that receives the text draw calls
     * until {@link #unLockDrawText()} copies it onto the canvas.
     */
    @Override
    public void lockDrawText() {
        // A second lock without an unlock in between discards the earlier bitmap and any text
        // already drawn into it.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
            bitmapCanvas = null;
        }
        // With no canvas, no bitmap is created, so every following text call is skipped until the
        // next successful lock.
        if (canvas != null) {
            lockTime = System.currentTimeMillis();
            Rect clipBounds = canvas.getClipBounds();
            // The bitmap size follows the clip bounds, not the canvas; a 1280x720 clip takes
            // 1280*720*4 = 3,686,400 bytes at ARGB_8888. An empty clip gives zero width or height,
            // and Bitmap.createBitmap rejects that with an IllegalArgumentException.
            bitmap = Bitmap.createBitmap(clipBounds.width(), clipBounds.height(), Bitmap.Config.ARGB_8888);
            // Text coordinates are therefore relative to the bitmap's top-left corner, not to the
            // clip rectangle's position on the canvas.
            bitmapCanvas = new Canvas(bitmap);
        }


    }

    @Override
    public void restore() {
        if (canvas != null) {
            canvas.restore();
        }
    }

    @Override
    public void restoreToCount(int saveCount) {
        if (canvas != null) {
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public void rotate(float degrees) {
        if (canvas != null) {
            canvas.rotate(degrees);
        }
    }

    @Override
    public void rotate(float degrees, float px, float py) {
        if (canvas != null) {
            canvas.rotate(degrees, px, py);
        }
    }

    @Override
    public int save() {
        if (canvas != null) {
            return canvas.save();
        }
        return 0;
    }

    @Override
    public int save(int saveFlags) {
        if (canvas != null) {
            return canvas.save(saveFlags);
        }
        return 0;
    }

    @Override
    public int saveLayer(RectF bounds, com.rd.vecore.graphics.Paint paint, int saveFlags) {
        if (canvas != null) {
            return canvas.saveLayer(bounds, paint, saveFlags);
        }
        return 0;
    }

    @Override
    public int saveLayer(float left, float top, float right, float bottom, com.rd.vecore.graphics.Paint paint, int saveFlags) {
        if (canvas != null) {
            return canvas.saveLayer(left, top, right, bottom, paint, saveFlags);
        }
        return 0;
    }

    @Override
    public int saveLayer(float left, float top, float right, float bottom, com.rd.vecore.graphics.Paint paint) {
        if (canvas != null) {
            return canvas.saveLayer(left, top, right, bottom, paint);
        }
        return 0;
    }

    @Override
    public int saveLayer(RectF bounds, com.rd.vecore.graphics.Paint paint) {
        if (canvas != null) {
            return canvas.saveLayer(bounds, paint);
        }
        return 0;
    }

    @Override
    public int saveLayerAlpha(RectF bounds, int alpha, int saveFlags) {
        if (canvas != null) {
            return canvas.saveLayerAlpha(bounds, alpha, saveFlags);
        }
        return 0;
    }

    @Override
    public int saveLayerAlpha(RectF bounds, int alpha) {
        if (canvas != null) {
            return canvas.saveLayerAlpha(bounds, alpha);
        }
        return 0;
    }


    @Override
    public int saveLayerAlpha(float left, float top, float right, float bottom, int alpha, int saveFlags) {
        if (canvas != null) {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha, saveFlags);
        }
        return 0;
    }

    @Override
    public int saveLayerAlpha(float left, float top, float right, float bottom, int alpha) {
        if (canvas != null) {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
        }
        return 0;

    }

    @Override
    public void scale(float sx, float sy) {
        if (canvas != null) {
            canvas.scale(sx, sy);
        }
    }

    @Override
    public void scale(float sx, float sy, float px, float py) {
        if (canvas != null) {
            canvas.scale(sx, sy, px, py);
        }
    }

    @Override
    public void setDrawFilter(DrawFilter filter) {
        if (canvas != null) {
            canvas.setDrawFilter(filter);
        }
    }

    @Override
    public void setMatrix(Matrix matrix) {
        if (canvas != null) {
            canvas.setMatrix(matrix);
        }

    }

    @Override
    public void skew(float sx, float sy) {
        if (canvas != null) {
            canvas.skew(sx, sy);
        }
    }

    @Override
    public void translate(float dx, float dy) {
        if (canvas != null) {
            canvas.translate(dx, dy);
        }
    }

    @Override
    public boolean clipRect(RectF rect, Region.Op op) {
        if (canvas != null) {
            return canvas.clipRect(rect, op);
        }
        return false;

    }

    @Override
    public boolean clipRect(RectF rect) {
        if (canvas != null) {
            return canvas.clipRect(rect);
        }
        return false;
    }

    @Override
    public boolean clipRect(Rect rect) {
        if (canvas != null) {
            return canvas.clipRect(rect);
        }
        return false;
    }

    @Override
    public boolean clipRect(float left, float top, float right, float bottom, Region.Op op) {
        if (canvas != null) {
            return canvas.clipRect(left, top, right, bottom, op);
        }
        return false;
    }

    @Override
    public boolean clipRect(float left, float top, float right, float bottom) {
        if (canvas != null) {
            return canvas.clipRect(left, top, right, bottom);
        }
        return false;
    }

    @Override
    public boolean clipRect(int left, int top, int right, int bottom) {
        if (canvas != null) {
            return canvas.clipRect(left, top, right, bottom);
        }
        return false;
    }


    /**
     * Copies the offscreen text bitmap, stretched to the canvas size, onto the canvas and releases it.
     */
    @Override
    public void unLockDrawText() {
        // Without a prior lock this does nothing, so calling unlock twice is harmless.
        if (bitmapCanvas != null) {
            // Detaches the pixels from the offscreen canvas before they are drawn elsewhere and
            // recycled.
            bitmapCanvas.setBitmap(null);
            try {
                if (bitmap != null) {
                    if (canvas != null) {
                        // The source is the whole bitmap and the destination the whole canvas, so
                        // a clip smaller than the canvas is scaled up. For example, a 640x360 clip
                        // on a 1280x720 canvas is drawn at twice the size. When the clip equals
                        // the canvas the copy is 1:1.
                        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap
                                .getWidth(), bitmap.getHeight()), new RectF(0, 0, canvas
                                .getWidth(), canvas.getHeight()), null);
                    }
                    // The bitmap is recycled even when canvas is null, in which case the locked
                    // text is dropped without being shown.
                    bitmap.recycle();
                    bitmap = null;
                }
            } finally {
                // The finally block clears the offscreen canvas even if drawBitmap throws, so
                // later text calls become no-ops instead of drawing into a stale canvas.
                bitmapCanvas = null;
            }
        }


    }

    /**
     * Precondition: canvas is non-null; only drawMediaObject calls this, after checking it.
     */
    private void drawObjectLayer(MediaObject object, MGroup group, com.rd.vecore.graphics.Paint paint) {
        int cW = canvas.getWidth();
        int cH = canvas.getHeight();
        // Pairs with the restore at the end, so the matrix set below affects only this layer.
        canvas.save();
        // Every step is a post-operation, so points are flipped first, then scaled, translated and
        // finally rotated.
        Matrix dstMatrix = new Matrix();
        if (object.getFlipType() == FlipType.FLIP_TYPE_VERTICAL
                || object.getFlipType() == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
            // A vertical flip mirrors y and shifts it back by the canvas height: with cH = 720, y
            // = 0 maps to 720 and y = 720 maps to 0. FLIP_TYPE_VERTICAL_HORIZONTAL takes both this
            // branch and the next one.
            dstMatrix.postScale(1, -1);
            dstMatrix.postTranslate(0, cH);
        }
        if (object.getFlipType() == FlipType.FLIP_TYPE_HORIZONTAL
                || object.getFlipType() == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
            // Same as the vertical case on the x axis: with cW = 1280, x = 100 maps to -100 and
            // then to 1180.
            dstMatrix.postScale(-1, 1);
            dstMatrix.postTranslate(cW, 0);
        }

        // The show rect is relative (0..1) to the canvas size.
        RectF rectF = object.getShowRectF();
        // Converts the relative rect to pixels. For example, (0.25, 0.25, 0.75, 0.75) on a
        // 1000x800 canvas gives (250, 200, 750, 600).
        RectF dstF = new RectF(rectF.left * cW, rectF.top * cH,
                rectF.right * cW, rectF.bottom * cH);
        // Shrinks the full-canvas layer to the rect's size; adding 0.f forces float division, so
        // 500/1000 gives 0.5 instead of integer 0. With the example rect, both factors are 0.5.
        dstMatrix.postScale(dstF.width() / (cW + 0.f), dstF.height() / (cH + 0.f));
        // Moves the scaled layer to the rect's corner: the canvas point (1000, 800) becomes (500,
        // 400) and then (750, 600), the rect's bottom-right.
        dstMatrix.postTranslate(dstF.left, dstF.top);
        // Rotates by the negated angle around the rect's centre, (500, 400) in the example, so the
        // placed rect turns in place instead of swinging around the origin.
        dstMatrix.postRotate(-object.getAngle(), dstF.centerX(), dstF.centerY());
        canvas.setMatrix(dstMatrix);
        // Draws at (0, 0) because all placement, flipping and rotation come from the matrix set
        // above.
        canvas.drawMGroupLayer(group, 0, 0, paint);
        canvas.restore();
    }
}
