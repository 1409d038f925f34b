package com.rd.vecore.models;

import android.graphics.Paint;

import com.rd.vecore.graphics.Canvas;

/** Stand-in for the SDK's text layout: one line of text drawn at a point. */
public class TextLayout {
    private final String text;

    public TextLayout(String text) {
        this.text = text;
    }

    public void draw(Canvas canvas, int x, int y, Paint paint) {
        canvas.drawText(text, x, y, paint);
    }

    /** The flashing paint, when given, draws over the text. */
    public void draw(Canvas canvas, int x, int y, Paint paint, Paint flashingPaint) {
        draw(canvas, x, y, paint);
        if (flashingPaint != null) {
            draw(canvas, x, y, flashingPaint);
        }
    }
}
