/*
 * Renders both RoundRectCornerImageView variants into a 100×100 bitmap with a solid red drawable.
 * It checks that the corners are clipped to transparent while the centre and the middle of the top
 * edge stay red. NATIVE graphics mode supplies real rasterisation, so the clipping shows up in the
 * pixels.
 */
package com.rd.veuisdk.swap;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundRectCornerImageViewTest {

    /** Both rounded views (swap screen and music list) draw their image inside rounded corners. */
    @Test
    public void drawsImageClippedToRoundedCorners() {
        Context context = RuntimeEnvironment.getApplication();
        for (ImageView view : new ImageView[]{new RoundRectCornerImageView(context),
                new com.rd.veuisdk.addmusic.Default.RoundRectCornerImageView(context)}) {
            // FIT_XY stretches the colour over the whole view, so any transparency can come only
            // from the clip.
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageDrawable(new ColorDrawable(Color.RED));
            view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 100, 100);
            Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));

            // Opposite corners lie outside the rounded outline.
            assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 0));
            assertEquals(Color.TRANSPARENT, bitmap.getPixel(99, 99));
            assertEquals(Color.RED, bitmap.getPixel(50, 50));
            // The middle of the top edge stays red, so the rounding affects only the corners.
            assertEquals(Color.RED, bitmap.getPixel(50, 0));
        }
    }
}
