/*
 * Draws the image clipped to a rounded rectangle that covers the whole view. Each onDraw rebuilds
 * the shared path from the current width, height and radius, clips the canvas to it, then lets
 * ImageView draw inside that clip.
 */
package com.rd.veuisdk.addmusic.Default;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角ImageView
 */
@SuppressLint("AppCompatCustomView")
public class RoundRectCornerImageView extends ImageView {

    public Path path;
    public RectF rect;
    /**
     * 默认圆角半径
     */
    public float radius = 10f;

    public RoundRectCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundRectCornerImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Bounds are read at draw time, so the clip follows any size change without extra hooks.
        rect = new RectF(0, 0, getWidth(), getHeight());
        // Reset drops the previous frame's shape; without it, rectangles would pile up on the
        // reused path.
        path.reset();
        // The same radius, in pixels, is used for both x and y corners.
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
