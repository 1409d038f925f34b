package com.rd.lottie.keyframe;

/** Stand-in for the animation player's keyframe: a value held from one progress (0..1) to another. */
public class Keyframe<T> {
    public T value;
    private final float startProgress;
    private final float endProgress;

    public Keyframe(T value, float startProgress, float endProgress) {
        this.value = value;
        this.startProgress = startProgress;
        this.endProgress = endProgress;
    }

    public float getStartProgress() {
        return startProgress;
    }

    public float getEndProgress() {
        return endProgress;
    }
}
