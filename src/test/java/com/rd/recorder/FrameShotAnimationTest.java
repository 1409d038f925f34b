/*
 * Checks that FrameShotAnimation loads a folder of per-item PNG frame sequences described by a
 * params.json, and that it draws the frame picked by the elapsed time it has accumulated. Each
 * test writes 4x4 solid-colour frames into one subfolder per item, writes or omits the params
 * file, and calls setPath. It then calls drawAt, which adds time and renders into a 100x100
 * bitmap. Elapsed time builds up across drawAt calls on the same instance, so their order sets
 * which frame each assertion sees.
 */
package com.rd.recorder;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameShotAnimationTest {

    @Test
    public void loadsFolderAndDrawsFrameForElapsedTime() throws Exception {
        // The png helper creates the item subfolders with mkdirs, so the folder needs no setup
        // here.
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shots/heart");
        // "a" has two frames, centred in the region; "b" has one, looped, at the canvas origin.
        png(folder, "a", 0, Color.RED);
        png(folder, "a", 1, Color.BLUE);
        png(folder, "b", 0, Color.GREEN);
        // Every frame lasts 40 ms. Item "b" is 10x10 at position [0,0], so it covers pixels 0 to
        // 9, and drawAt's check at (5,5) lands inside it.
        Files.write(new File(folder, "params.json").toPath(), ("{\"frameDuration\":40,\"itemList\":["
                + "{\"name\":\"a\",\"frames\":2,\"width\":78,\"height\":78},"
                + "{\"name\":\"b\",\"frames\":1,\"placement\":1,\"rotationMode\":1,\"position\":[0,0],\"width\":10,\"height\":10}]}")
                .getBytes(StandardCharsets.UTF_8));

        FrameShotAnimation animation = new FrameShotAnimation(RuntimeEnvironment.getApplication());
        // isReady is asserted on the next line, so setPath finishes loading before it returns.
        animation.setPath(folder.getPath());
        assertTrue(animation.isReady());
        assertEquals(40, animation.getFrameDuration(), 0);
        // At an elapsed time of 0 the frame index is 0, which is a_0 (red).
        assertEquals(Color.RED, drawAt(animation, 0));
        // 100 / 40 gives frame 2, which wraps to frame 0; 130 / 40 gives frame 3, that is 1.
        assertEquals(Color.RED, drawAt(animation, 100));
        assertEquals(Color.BLUE, drawAt(animation, 30));

        // A folder that does not exist leaves the animation not ready, even though a valid folder
        // was loaded just before.
        animation.setPath(folder.getPath() + "-absent");
        assertFalse(animation.isReady());
    }

    @Test
    public void missingParamsItemsOrFramesLoadWithoutCrashing() throws Exception {
        // This folder starts with frames but no params.json.
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shots/partial");
        png(folder, "a", 0, Color.RED);
        png(folder, "b", 0, Color.GREEN);
        FrameShotAnimation animation = new FrameShotAnimation(RuntimeEnvironment.getApplication());
        animation.setPath(folder.getPath());
        // Loading with no params file does not throw, and the duration stays 0.
        assertEquals(0, animation.getFrameDuration(), 0);

        File params = new File(folder, "params.json");
        // A params file with an empty itemList still reports a duration of 0, even though it names
        // 40.
        Files.write(params.toPath(), "{\"frameDuration\":40,\"itemList\":[]}".getBytes(StandardCharsets.UTF_8));
        animation.setPath(folder.getPath());
        assertEquals(0, animation.getFrameDuration(), 0);

        // "a" lists two frames but only a_0 exists; frame 1 draws without it.
        Files.write(params.toPath(), ("{\"frameDuration\":40,\"itemList\":["
                + "{\"name\":\"a\",\"frames\":2,\"width\":78,\"height\":78},"
                + "{\"name\":\"b\",\"frames\":1,\"placement\":1,\"rotationMode\":1,\"position\":[0,0],\"width\":10,\"height\":10}]}")
                .getBytes(StandardCharsets.UTF_8));
        animation.setPath(folder.getPath());
        assertEquals(Color.RED, drawAt(animation, 0));
        // 40 / 40 is frame 1, and a_1 was never written, so the centre stays transparent. drawAt
        // still finds "b" drawn, so one missing frame does not stop the other items.
        assertEquals(Color.TRANSPARENT, drawAt(animation, 40));

        animation.setPath(folder.getPath() + "-absent");
        // Moving to a missing folder resets the duration that the last load had set.
        assertEquals(0, animation.getFrameDuration(), 0);
    }

    /** Draws after adding delta ms; checks the looped item at the origin, returns the centre colour. */
    private static int drawAt(FrameShotAnimation animation, double delta) {
        animation.addElapsed(delta);
        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // draw must report true. Every call in both tests passes the same full-canvas region.
        assertTrue(animation.draw(new Canvas(out), 0, 100, 100, 100, 100, null, null, null, new RectF(0, 0, 100, 100)));
        assertEquals(Color.GREEN, out.getPixel(5, 5));
        // (30,30) must stay transparent, so neither item's drawing reaches that point.
        assertEquals(Color.TRANSPARENT, out.getPixel(30, 30));
        return out.getPixel(50, 50);
    }

    /**
     * Writes <folder>/<name>/<name>_<index>.png. This is the layout the params' item names are
     * resolved against in these tests.
     */
    private static void png(File folder, String name, int index, int color) throws Exception {
        File dir = new File(folder, name);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + "_" + index + ".png"))) {
            // PNG is lossless, so the exact colours can be compared pixel for pixel after loading.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
