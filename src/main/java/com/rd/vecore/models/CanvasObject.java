/*
 * Declares the drawing surface that layer callbacks receive. Shape, bitmap, clip and transform
 * calls use the SDK's own graphics types (Paint, Matrix, Path, Region, PorterDuff). The text calls
 * use android.graphics.Paint and android.text.Layout, so code that draws both shapes and text
 * needs a Paint of each kind. Saving and restoring work through int counts, and lockDrawText and
 * unLockDrawText are declared as a separate pair. The interface fixes only the signatures; what
 * each call does rests with its implementation.
 */
package com.rd.vecore.models;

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

/**
 * A canvas handed to layer callbacks: the drawing calls of com.rd.vecore.graphics.Canvas plus
 * media drawing and text drawing through an offscreen text bitmap.
 */
public interface CanvasObject {
    /**
     * Each clip call reports a boolean; the forms without a Region.Op leave the choice of
     * operation to the implementation.
     */
    boolean clipPath(Path path, Region.Op op);

    boolean clipPath(Path path);

    boolean clipRect(Rect rect, Region.Op op);

    boolean clipRegion(Region region, Region.Op op);

    boolean clipRegion(Region region);

    /**
     * concat and setMatrix both take the SDK's Matrix, not android.graphics.Matrix.
     */
    void concat(Matrix m);

    void drawARGB(int a, int r, int g, int b);

    void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, boolean useCenter, com.rd.vecore.graphics.Paint paint);

    void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, com.rd.vecore.graphics.Paint paint);

    /**
     * Four drawBitmap forms take a BitmapEx: at a position, through a Matrix, or from a source
     * Rect into a Rect or RectF destination.
     */
    void drawBitmap(BitmapEx bitmap, float left, float top, com.rd.vecore.graphics.Paint paint);

    void drawBitmap(BitmapEx bitmap, Matrix matrix, com.rd.vecore.graphics.Paint paint);

    void drawBitmap(BitmapEx bitmap, Rect src, Rect dst, com.rd.vecore.graphics.Paint paint);

    void drawBitmap(BitmapEx bitmap, Rect src, RectF dst, com.rd.vecore.graphics.Paint paint);

    /**
     * The one form for a plain android Bitmap needs both a source Rect and a RectF destination.
     */
    void drawBitmap(Bitmap bitmap, Rect src, RectF dst, com.rd.vecore.graphics.Paint paint);

    void drawBitmapMesh(BitmapEx bitmap, int meshWidth, int meshHeight, float[] verts, int vertOffset, int[] colors, int colorOffset, com.rd.vecore.graphics.Paint paint);

    void drawCircle(float cx, float cy, float radius, com.rd.vecore.graphics.Paint paint);

    void drawColor(int color);

    void drawColor(int color, PorterDuff.Mode mode);

    void drawLine(float startX, float startY, float stopX, float stopY, com.rd.vecore.graphics.Paint paint);

    void drawLines(float[] pts, int offset, int count, com.rd.vecore.graphics.Paint paint);

    void drawLines(float[] pts, com.rd.vecore.graphics.Paint paint);

    /**
     * The only call here that draws a MediaObject; it takes the SDK Paint, like the shape calls.
     */
    void drawMediaObject(MediaObject object, com.rd.vecore.graphics.Paint paint);

    void drawOval(RectF oval, com.rd.vecore.graphics.Paint paint);

    void drawOval(float left, float top, float right, float bottom, com.rd.vecore.graphics.Paint paint);

    void drawPaint(com.rd.vecore.graphics.Paint paint);

    void drawPath(Path path, com.rd.vecore.graphics.Paint paint);

    void drawPoint(float x, float y, com.rd.vecore.graphics.Paint paint);

    void drawPoints(float[] pts, int offset, int count, com.rd.vecore.graphics.Paint paint);

    void drawPoints(float[] pts, com.rd.vecore.graphics.Paint paint);

    void drawRGB(int r, int g, int b);

    void drawRect(RectF rect, com.rd.vecore.graphics.Paint paint);

    void drawRect(Rect r, com.rd.vecore.graphics.Paint paint);

    void drawRect(float left, float top, float right, float bottom, com.rd.vecore.graphics.Paint paint);

    void drawRoundRect(RectF rect, float rx, float ry, com.rd.vecore.graphics.Paint paint);

    void drawRoundRect(float left, float top, float right, float bottom, float rx, float ry, com.rd.vecore.graphics.Paint paint);

    /**
     * Of the text calls, only this one returns something, an android.graphics.Canvas.
     */
    Canvas drawText(String text, float x, float y, Paint paint);

    void drawText(String text, int start, int end, float x, float y, Paint paint);

    void drawText(CharSequence text, int start, int end, float x, float y, Paint paint);

    void drawText(char[] text, int index, int count, float x, float y, Paint paint);

    /**
     * An android.text.Layout is placed at integer coordinates and takes no Paint, unlike the other
     * text forms.
     */
    void drawText(Layout layout, int x, int y);

    void drawText(TextLayout libTextLayout, int x, int y, Paint paint);

    /**
     * Same as the form above, with a second Paint, flashingPaint, passed along with the
     * TextLayout.
     */
    void drawText(TextLayout libTextLayout, int x, int y, Paint paint, Paint flashingPaint);

    /**
     * Text on a path takes android.graphics.Path, whereas clipPath and drawPath take the SDK's
     * Path.
     */
    void drawTextOnPath(char[] text, int index, int count, android.graphics.Path path, float hOffset, float vOffset, Paint paint);

    void drawTextOnPath(String text, android.graphics.Path path, float hOffset, float vOffset, Paint paint);

    /**
     * Two forms: one fills the caller's Rect and returns a boolean, the other returns a Rect.
     */
    boolean getClipBounds(Rect bounds);

    Rect getClipBounds();

    DrawFilter getDrawFilter();

    int getHeight();

    int getSaveCount();

    int getWidth();

    /**
     * Declared as a pair with unLockDrawText; the interface sets no rule on their order or
     * nesting.
     */
    void lockDrawText();

    void restore();

    void restoreToCount(int saveCount);

    void rotate(float degrees);

    void rotate(float degrees, float px, float py);

    /**
     * save, saveLayer and saveLayerAlpha return an int, the same type that getSaveCount returns
     * and restoreToCount takes.
     */
    int save();

    int save(int saveFlags);

    int saveLayer(RectF bounds, com.rd.vecore.graphics.Paint paint, int saveFlags);

    int saveLayer(float left, float top, float right, float bottom, com.rd.vecore.graphics.Paint paint, int saveFlags);

    int saveLayer(float left, float top, float right, float bottom, com.rd.vecore.graphics.Paint paint);

    int saveLayer(RectF bounds, com.rd.vecore.graphics.Paint paint);

    /**
     * The alpha forms take an int alpha instead of a Paint; every layer form also has a version
     * without saveFlags.
     */
    int saveLayerAlpha(RectF bounds, int alpha, int saveFlags);

    int saveLayerAlpha(RectF bounds, int alpha);

    int saveLayerAlpha(float left, float top, float right, float bottom, int alpha, int saveFlags);

    int saveLayerAlpha(float left, float top, float right, float bottom, int alpha);

    void scale(float sx, float sy);

    void scale(float sx, float sy, float px, float py);

    void setDrawFilter(DrawFilter filter);

    void setMatrix(Matrix matrix);

    void skew(float sx, float sy);

    void translate(float dx, float dy);

    /**
     * The clipRect overloads accept RectF, Rect, float or int bounds; only some of them also take
     * a Region.Op.
     */
    boolean clipRect(RectF rect, Region.Op op);

    boolean clipRect(RectF rect);

    boolean clipRect(Rect rect);

    boolean clipRect(float left, float top, float right, float bottom, Region.Op op);

    boolean clipRect(float left, float top, float right, float bottom);

    boolean clipRect(int left, int top, int right, int bottom);

    void unLockDrawText();
}
