package com.rd.lottie;

import android.graphics.Rect;

import com.rd.lottie.layer.Layer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the animation player's composition: size, frame range and rate, top layers, and
 * the layers of each pre-composition by its ref id.
 */
public class Composition {
    private final Rect bounds;
    private final float startFrame;
    private final float endFrame;
    private final float frameRate;
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, List<Layer>> precomps = new HashMap<>();

    public Composition(int width, int height, float startFrame, float endFrame, float frameRate) {
        this.bounds = new Rect(0, 0, width, height);
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameRate = frameRate;
    }

    public Rect getSize() {
        return bounds;
    }

    /** In milliseconds. */
    public float getDuration() {
        return (endFrame - startFrame) / frameRate * 1000;
    }

    public float getFrameRate() {
        return frameRate;
    }

    public List<Layer> getLayers() {
        return layers;
    }

    /** Null when no pre-composition has this ref id. */
    public List<Layer> getChildren(String refId) {
        return precomps.get(refId);
    }

    public void addPrecomp(String refId, List<Layer> children) {
        precomps.put(refId, children);
    }
}
