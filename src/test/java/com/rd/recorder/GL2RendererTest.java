/*
 * Drives GL2Renderer through its surface callbacks with a dynamic-proxy RendererHost. The proxy
 * records every call and answers from a map that it reads on each call, so a test can change an
 * answer between frames. Engine-side state is read through the ShadowGL2Renderer extracted from
 * the renderer. The tests pin down several behaviours: filter loading on surface creation, a
 * frame-counted startup, pause and stop gating, custom bitmap frames applied through main-looper
 * tasks, reloading a lookup filter, and handing over the beautify texture.
 */
package com.rd.recorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.rd.recorder.model.PreviewSize;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GL2RendererTest {
    /** What the host answers, by method name; unset ones answer null, false or 0. */
    private final Map<String, Object> answers = new HashMap<>();
    /** The host's calls, each as its method name and arguments. */
    private final List<List<Object>> calls = new ArrayList<>();
    private GL2Renderer renderer;
    /**
     * The shadow exposes what the renderer passed to its engine: filters, configuration, custom
     * frame and released state.
     */
    private ShadowGL2Renderer engine;

    @Before
    public void setUp() {
        PreviewSize cameraSize = new PreviewSize();
        // The preview is 1280x720. The configuration asserted later lists it as 720, 1280.
        cameraSize.setPreviewSize(1280, 720);
        answers.put("getPreviewSize", cameraSize);
        answers.put("getCameraId", 90);
        answers.put("getConfig", new RecorderSettings.RenderConfig());
        answers.put("getLock", new Object());
        // Only the entries that begin with a number become filters, under ids 3 and 5. "warm-x"
        // yields nothing, as the key set [3, 5, 7] shows.
        answers.put("getFilterPaths", new String[]{"3-warm.acv", "warm-x", "5-cool.acv"});
        // The map adds id 7. Its value reaches openFilterStream unchanged, unlike the path
        // entries, which gain a "filter/" prefix.
        answers.put("getFilterMap", Collections.singletonMap("7", "extra.acv"));
        GL2Renderer.RendererHost host = (GL2Renderer.RendererHost) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{GL2Renderer.RendererHost.class},
                (proxy, method, args) -> {
                    List<Object> call = new ArrayList<>();
                    call.add(method.getName());
                    if (args != null) {
                        call.addAll(Arrays.asList(args));
                    }
                    calls.add(call);
                    // The stream echoes its own argument, so a filter's stored bytes show which
                    // name the renderer opened.
                    if (method.getName().equals("openFilterStream")) {
                        return new ByteArrayInputStream(((String) args[0]).getBytes());
                    }
                    Object answer = answers.get(method.getName());
                    Class<?> type = method.getReturnType();
                    // The proxy may return null only for object or void results. A null for a
                    // primitive result would throw NullPointerException when unboxed.
                    if (answer != null || !type.isPrimitive() || type == void.class) {
                        return answer;
                    }
                    // Each primitive needs a wrapper of its exact type. An Integer returned for a
                    // float method would throw ClassCastException.
                    return type == boolean.class ? Boolean.FALSE : type == float.class ? (Object) 0f : (Object) 0;
                });
        renderer = new GL2Renderer(host, null);
        engine = Shadow.extract(renderer);
    }

    /**
     * Returns the recorded calls to one method in the order they happened. Index 0 of each entry
     * is the name, so the arguments start at index 1.
     */
    private List<List<Object>> callsOf(String name) {
        List<List<Object>> found = new ArrayList<>();
        for (List<Object> call : calls) {
            if (call.get(0).equals(name)) {
                found.add(call);
            }
        }
        return found;
    }

    /** Surface created and changed, then drawn until the first frame reaches the host. */
    private void startDrawing() {
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        // These three draws take the renderer through configuration and the first onPause.
        // Clearing the calls lets each test count only what comes after.
        for (int i = 0; i < 3; i++) {
            renderer.onDrawFrame(null);
        }
        calls.clear();
    }

    @Test
    public void surfaceLifecycleLoadsFiltersConfiguresDrawsAndReleases() {
        renderer.onSurfaceCreated(null, null);
        // Only the first numbered filter is selected with true.
        assertEquals(Arrays.asList(Arrays.asList("selectFilter", 3, true), Arrays.asList("selectFilter", 5, false)),
                callsOf("selectFilter"));
        assertEquals("[3, 5, 7]", engine.getFilters().keySet().toString());
        assertEquals("filter/5-cool.acv", new String(engine.getFilters().get(5)));
        assertEquals("extra.acv", new String(engine.getFilters().get(7)));
        // Index 4 is the host call's fourth argument, which must be the renderer's texture id.
        assertEquals(renderer.getTextureId(), callsOf("onSurfaceCreated").get(0).get(4));

        renderer.onSurfaceChanged(null, 1080, 1920);
        renderer.onDrawFrame(null);
        // The first draw after a size change does not configure the engine yet.
        assertNull(engine.getConfiguration());
        renderer.onDrawFrame(null);
        // The configuration holds the surface 1080x1920, then the preview's 720 and 1280, then 0.
        assertArrayEquals(new int[]{1080, 1920, 720, 1280, 0}, engine.getConfiguration());
        renderer.onDrawFrame(null);
        // The third draw calls the host's onPause once and delivers no frame.
        assertEquals(1, callsOf("onPause").size());
        assertTrue(callsOf("onFrameReady").isEmpty());
        renderer.onDrawFrame(null);
        List<Object> frameReady = callsOf("onFrameReady").get(0);
        // The fourth draw delivers the first PreviewFrameData, and it points back to this
        // renderer.
        assertSame(renderer, ((PreviewFrameData) frameReady.get(4)).renderer);

        // Destroying the surface notifies the host, drops the SurfaceTexture and releases the
        // engine.
        renderer.onSurfaceDestroyed(null);
        assertEquals(1, callsOf("onRendererDestroyed").size());
        assertNull(renderer.getSurfaceTexture());
        assertTrue(engine.isReleased());
    }

    @Test
    public void pausedAndStoppingHostsGetNoFrames() {
        startDrawing();
        answers.put("isPaused", true);
        // Each paused draw calls onPause once, so two draws give two calls.
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        assertEquals(2, callsOf("onPause").size());
        answers.put("isPaused", false);
        answers.put("isStopping", true);
        // A stopping host gets neither onPause nor a frame.
        renderer.onDrawFrame(null);
        assertEquals(2, callsOf("onPause").size());
        assertTrue(callsOf("onFrameReady").isEmpty());

        answers.put("isStopping", false);
        // On resuming, startup repeats: one draw calls onPause, and the next delivers a frame.
        renderer.onDrawFrame(null);
        assertEquals(3, callsOf("onPause").size());
        renderer.onDrawFrame(null);
        assertEquals(1, callsOf("onFrameReady").size());
    }

    @Test
    public void customFrameIsSetThenCleared() {
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        startDrawing();
        // The draw polls the supplier, but the engine receives the frame in a main-looper task, so
        // the looper must be idled before the assertions.
        renderer.customData = () -> frame;
        renderer.onDrawFrame(null);
        ShadowLooper.idleMainLooper();
        assertTrue(renderer.customFrameReady);
        assertSame(frame, engine.getCustomFrame());

        renderer.customData = () -> null;
        renderer.onDrawFrame(null);
        ShadowLooper.idleMainLooper();
        assertFalse(renderer.customFrameReady);
        assertNull(engine.getCustomFrame());
        // Clearing the custom frame leaves the bitmap unrecycled, because it still belongs to
        // whoever supplied it.
        assertFalse(frame.isRecycled());
    }

    @Test
    public void replacedCustomFrameIsNeverHandedOverRecycled() {
        Bitmap[] frames = {Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888),
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)};
        int[] next = {0};
        startDrawing();
        // Startup tasks are drained first, so the three runOneTask calls below only run tasks
        // posted by these two draws.
        ShadowLooper.idleMainLooper();
        // Each poll hands out the next bitmap, so the second draw replaces the first frame.
        renderer.customData = () -> frames[next[0]++];
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Whatever order the posted tasks run in, the frame the engine ends up holding must not be
        // recycled.
        assertFalse(engine.getCustomFrame().isRecycled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newSurfaceReloadsMainLookupFilterIntoItsId() throws Exception {
        String main = lookup(1), other = lookup(2);
        // Lookup images of 1x1 and 2x2 are registered under the ids given here.
        renderer.setFilters(main, new int[]{0x101}, other, new int[]{0x102}, 1);
        renderer.onSurfaceDestroyed(null);
        renderer.onSurfaceCreated(null, null);
        // After the surface is recreated, the main lookup is reloaded under 0x101. A 1x1 ARGB
        // image is 1 × 1 × 4 = 4 bytes.
        assertEquals(4, engine.getFilters().get(0x101).length);
    }

    /** A size x size lookup image in a temp file. */
    private static String lookup(int size) throws Exception {
        // The image goes in a temp file because setFilters takes paths.
        File file = File.createTempFile("lookup", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void beautifyCallbackTextureIsPassedOnlyWhenNew() {
        int[] processed = {0};
        answers.put("shouldUseBeautify", true);
        answers.put("getTextureCallback", (com.rd.recorder.api.IRecorderTextureCallBack)
                (textureId, matrix, mode) -> processed[0] == 0 ? textureId : processed[0]);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        for (int i = 0; i < 4; i++) {
            renderer.onDrawFrame(null);
        }
        PreviewFrameData frame = (PreviewFrameData) callsOf("onFrameReady").get(0).get(4);
        // When the callback returns the texture it was given, extraTextureId stays 0.
        assertEquals(0, frame.extraTextureId);
        processed[0] = 42;
        renderer.onDrawFrame(null);
        // The same PreviewFrameData captured earlier now shows 42, so the renderer reuses that
        // object from frame to frame.
        assertEquals(42, frame.extraTextureId);
        assertEquals(0, frame.beautyMode);
    }
}
