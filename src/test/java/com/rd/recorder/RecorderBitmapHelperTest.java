/*
 * Tests RecorderBitmapHelper's flip and rotate helpers and saveBitmap on real pixels under native
 * graphics. top() turns a 2x2 image into a short string: its top row as ARGB hex, prefixed with
 * "same " when the helper returned the input object. rotateByDegree returns the input for some
 * angles and recycles it when it builds a new bitmap. saveBitmap scales and rotates to the
 * EncodeInfo size, then recycles its source.
 */
package com.rd.recorder;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecorderBitmapHelperTest {

    /** The top row after the transform, of a 2x2 image red, green / blue, white. */
    private static String top(boolean flip, int orien, boolean rot180, int angle) {
        Bitmap bitmap = Bitmap.createBitmap(new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.WHITE}, 2, 2, Bitmap.Config.ARGB_8888);
        Bitmap out = RecorderBitmapHelper.rotateBitmap(bitmap, flip, orien, rot180, angle);
        // Reading only the top row is enough to tell mirror, flip and rotation apart on a 2x2
        // image.
        return (out == bitmap ? "same " : "") + Integer.toHexString(out.getPixel(0, 0)) + " " + Integer.toHexString(out.getPixel(1, 0));
    }

    @Test
    public void rotateBitmapAndRotateByDegree() {
        // Green then red is the original top row reversed left to right.
        String mirrored = "ff00ff00 ffff0000";
        assertEquals(mirrored, top(false, 90, false, 0));
        // Blue then white means the bottom row is now on top, a vertical flip.
        assertEquals("ff0000ff ffffffff", top(false, 0, false, 0));
        // 450 % 360 is 90: a vertical flip turned 180 degrees mirrors.
        assertEquals(mirrored, top(true, 0, false, 450));
        // White then green means the original right column now lies along the top.
        assertEquals("ffffffff ff00ff00", top(true, 180, false, 90));
        // Orientation 270 with no flip or angle returns the very same bitmap, unchanged.
        assertEquals("same ffff0000 ff00ff00", top(false, 270, false, 0));

        Bitmap wide = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        assertSame(wide, RecorderBitmapHelper.rotateByDegree(wide, 180));
        // Angles of 180 and -90 return the input object as it is.
        assertSame(wide, RecorderBitmapHelper.rotateByDegree(wide, -90));
        // 450 is taken as 90, so the 4x2 bitmap becomes 2x4, and the source is recycled.
        assertEquals(4, RecorderBitmapHelper.rotateByDegree(wide, 450).getHeight());
        assertTrue(wide.isRecycled());
    }

    @Test
    public void saveBitmapWritesScaledRotatedImage() throws Exception {
        RecorderEncoder.EncodeInfo info = new RecorderEncoder.EncodeInfo();
        // The target is 20x10 with a rotation of 90.
        info.width = 20;
        info.height = 10;
        info.rotation = 90;
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        // The left 20x20 half is set to zero pixels, which come out dark in the saved file, beside
        // the blue right half.
        source.setPixels(new int[20 * 20], 0, 20, 0, 0, 20, 20);
        RecorderBitmapHelper.saveBitmap(source, 90, file.getPath(), info);
        assertTrue(source.isRecycled());
        Bitmap saved = decode(file);
        // The 40x20 source is scaled to 20x10, then turned 90 degrees into 10x20.
        assertEquals("10x20", saved.getWidth() + "x" + saved.getHeight());
        // Turned clockwise: the black left half is now on top.
        assertTrue(Color.blue(saved.getPixel(5, 2)) < 60 && Color.blue(saved.getPixel(5, 17)) > 200);

        info.width = 30;
        info.height = 30;
        info.rotation = 0;
        // With a 30x30 target and rotation 0, the output takes the target size whatever shape the
        // source has.
        RecorderBitmapHelper.saveBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), 90, file.getPath(), info);
        saved = decode(file);
        assertEquals("30x30", saved.getWidth() + "x" + saved.getHeight());
    }

    /** Not decodeFile: under native graphics that needs java.io opened to reflection. */
    private static Bitmap decode(File file) throws Exception {
        byte[] data = Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
