/*
 * ImageView that clips everything it draws to a rounded rectangle covering the whole view. Each
 * constructor calls init so the Path exists before the first draw. onDraw rebuilds the rectangle
 * from the current size on every frame, so resizing or a new radius shows on the next draw.
 */
package com.rd.veuisdk.swap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundRectCornerImageView extends ImageView {     
    /**
     * Corner radius in canvas pixels, with no density scaling.
     */
    public float radius = 15.0f;
    public RectF rect;
    public Path path;
   
    public RoundRectCornerImageView(Context context) {   
        super(context);   
        init();
    }
   
    public RoundRectCornerImageView(Context context, AttributeSet attrs) {   
        super(context, attrs);  
        init();
    }
   
    public RoundRectCornerImageView(Context context, AttributeSet attrs, int defStyle) {   
        super(context, attrs, defStyle);
        init();
    }
   
    private void init() {   
        path = new Path();  
    }

    @SuppressLint("DrawAllocation")
    @Override   
    public void onDraw(Canvas canvas) {   
        rect = new RectF(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);  
        // Clipping has to happen before super.onDraw so that the image is painted inside the
        // rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
