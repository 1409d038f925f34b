package com.rd.lottie.layer;

import com.rd.lottie.Composition;
import com.rd.lottie.keyframe.Keyframe;

import java.util.List;

/**
 * Stand-in for the animation player's layer: a named image or pre-composition reference with its
 * visibility keyframes (value 1 shown, 0 hidden), in its composition.
 */
public class Layer {
    public enum Kind { PRE_COMP, IMAGE }

    private final String name;
    private final String refId;
    private final Kind type;
    private final List<Keyframe<Float>> keyFrames;
    private final Composition composition;

    public Layer(Composition composition, String name, String refId, Kind type,
                 List<Keyframe<Float>> keyFrames) {
        this.composition = composition;
        this.name = name;
        this.refId = refId;
        this.type = type;
        this.keyFrames = keyFrames;
    }

    public List<Keyframe<Float>> getKeyFrames() {
        return keyFrames;
    }

    public String getName() {
        return name;
    }

    public String getRefId() {
        return refId;
    }

    public Kind getType() {
        return type;
    }

    public Composition getComposition() {
        return composition;
    }
}
