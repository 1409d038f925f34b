/*
 * Declares only the Renderer callbacks, the three of the platform interface plus
 * onSurfaceDestroyed; the class itself holds no state and has no behaviour.
 */
package com.rd.recorder.widget;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The recorder's GL view. Its renderer, unlike android.opengl.GLSurfaceView.Renderer, is also told
 * when the surface goes away, so it can release its GL objects on the GL thread.
 */
public class GLSurfaceView {

    public interface Renderer {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        void onDrawFrame(GL10 gl);

        void onSurfaceDestroyed(GL10 gl);
    }
}
