/*
 * A mutable holder for one keyframe span: its start and end frames, tangents, values and a
 * progress value. set overwrites every field and returns the same instance, so it can be reused
 * for each evaluation.
 */
package com.rd.anim.value;

public class FrameInfo<T> {
    public float startFrame;
    public float startTangent;
    public T startValue;
    public T endValue;
    public float endFrame;
    public float endTangent;
    public float tangent;

    /**
     * Returns this, so a caller can fill and pass the same object in one expression, as
     * ValueCallback does.
     */
    public FrameInfo<T> set(float startFrame, float startTangent, T startValue, T endValue, float endFrame, float endTangent, float tangent) {
        this.startFrame = startFrame;
        this.startTangent = startTangent;
        this.startValue = startValue;
        this.endValue = endValue;
        this.endFrame = endFrame;
        this.endTangent = endTangent;
        this.tangent = tangent;
        return this;
    }
}
