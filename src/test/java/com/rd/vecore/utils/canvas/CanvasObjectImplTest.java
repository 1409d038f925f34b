package com.rd.vecore.utils.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.rd.vecore.graphics.Canvas;
import com.rd.vecore.models.FlipType;
import com.rd.vecore.models.MediaObject;
import com.rd.xpk.editor.modal.MGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasObjectImplTest {
    private final Bitmap target = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    private final CanvasObjectImpl canvasObject = new CanvasObjectImpl(new Canvas(target));

    private int paintedPixels() {
        int count = 0;
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                count += Color.alpha(target.getPixel(x, y)) != 0 ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void callsReachTheCanvasAndWithoutOneDoNothing() {
        canvasObject.drawColor(Color.RED);
        assertEquals(Color.RED, target.getPixel(50, 50));
        assertEquals(100, canvasObject.getWidth());
        assertEquals(1, canvasObject.save());

        CanvasObjectImpl none = new CanvasObjectImpl();
        none.drawColor(Color.RED);
        none.drawMediaObject(new MediaObject("/a.jpg"), new com.rd.vecore.graphics.Paint());
        none.lockDrawText();
        assertNull(none.drawText("x", 1, 1, new Paint()));
        assertFalse(none.clipRect(0, 0, 1, 1));
        assertEquals(0, none.getHeight());
        assertNull(none.getClipBounds());
    }

    @Test
    public void lockedTextLandsOnTheCanvasAtUnlock() {
        Paint paint = new Paint();
        paint.setTextSize(40);
        canvasObject.lockDrawText();
        assertNotNull(canvasObject.drawText("Hello", 5, 60, paint));
        assertEquals(0, paintedPixels());
        canvasObject.unLockDrawText();
        int painted = paintedPixels();
        assertFalse(painted == 0);
        // After the unlock, text calls are dropped again.
        assertNull(canvasObject.drawText("More", 5, 95, paint));
        assertEquals(painted, paintedPixels());
    }

    @Test
    public void mediaIsDrawnFlippedPlacedAndTurned() {
        // Red top-left quarter of a full-canvas layer.
        Bitmap layer = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        new android.graphics.Canvas(layer).drawRect(0, 0, 50, 50, redPaint());
        com.rd.vecore.graphics.Paint paint = new com.rd.vecore.graphics.Paint();

        MediaObject flipped = new MediaObject("/a.jpg");
        flipped.getInternalObj().setGroup(new MGroup(layer));
        flipped.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
        flipped.setShowRectF(new RectF(0.5f, 0f, 1f, 0.5f));
        canvasObject.drawMediaObject(flipped, paint);
        // Top-right quarter of the canvas; the red quarter is now on its right.
        assertEquals(Color.RED, target.getPixel(87, 12));
        assertEquals(0, target.getPixel(62, 12));

        MediaObject turned = flipped.clone();
        turned.setFlipType(null);
        turned.setShowRectF(new RectF(0f, 0.5f, 0.5f, 1f));
        turned.setAngle(90);
        canvasObject.drawMediaObject(turned, paint);
        // Bottom-left quarter, turned a quarter anticlockwise: the red quarter moves to its bottom left.
        assertEquals(Color.RED, target.getPixel(12, 87));
        assertEquals(0, target.getPixel(12, 62));
        assertEquals(0, target.getPixel(37, 87));
        // The placement does not stay on the canvas.
        canvasObject.drawRect(0, 0, 10, 10, paint);
        assertEquals(Color.BLACK, target.getPixel(5, 5));
    }

    private static Paint redPaint() {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        return paint;
    }
}
