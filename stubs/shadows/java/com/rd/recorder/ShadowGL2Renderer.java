package com.rd.recorder;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the SDK's native camera renderer behind GL2Renderer. It draws nothing: it answers
 * a new texture id, keeps the filters and the custom frame it is handed until release, and
 * reports success. Native methods not written here do nothing.
 */
@Implements(GL2Renderer.class)
public class ShadowGL2Renderer {
    private static int nextTextureId = 1;

    private final Map<Integer, byte[]> filters = new TreeMap<>();
    private Bitmap customFrame;
    private int[] configuration;
    private boolean released;

    @Implementation
    protected int initilize() {
        released = false;
        return nextTextureId++;
    }

    @Implementation
    protected int initilizeFilter(int filterId, byte[] buffers) {
        filters.put(filterId, buffers);
        return 0;
    }

    @Implementation
    protected int initilizeFilterLookup(int filterId, byte[] buffers) {
        return initilizeFilter(filterId, buffers);
    }

    @Implementation
    protected void initilizeCustomFrameBmp(Bitmap bmp) {
        customFrame = bmp;
    }

    @Implementation
    protected int initilizeConfiguration(int[] previewSize, int cameraDegree, int rotationDegree,
                                         int renderMode) {
        configuration = previewSize;
        return 0;
    }

    @Implementation
    protected void release() {
        filters.clear();
        customFrame = null;
        configuration = null;
        released = true;
    }

    /** Filter id to the data loaded into it. */
    public Map<Integer, byte[]> getFilters() {
        return filters;
    }

    public Bitmap getCustomFrame() {
        return customFrame;
    }

    /** The size array of the last configuration, null before one or after release. */
    public int[] getConfiguration() {
        return configuration;
    }

    public boolean isReleased() {
        return released;
    }
}
