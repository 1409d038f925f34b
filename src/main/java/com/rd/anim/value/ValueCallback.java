/*
 * Supplies a value for an animated property. The final overload packs the frame arguments into the
 * shared keyframe object, and the other overload returns the stored value unless a subclass
 * overrides it.
 */
package com.rd.anim.value;

public class ValueCallback<T> {
    public FrameInfo<T> keyframe;
    public T value;

    /**
     * keyframe must be assigned before this is called, because it is filled in place rather than
     * created.
     */
    public final T getValue(float startFrame, float startValueFrame, T startValue, T endValue, float endValueFrame, float linearKeyframeProgress, float interpolatedKeyframeProgress) {
        return getValue(keyframe.set(startFrame, startValueFrame, startValue, endValue, endValueFrame, linearKeyframeProgress, interpolatedKeyframeProgress));
    }

    public T getValue(FrameInfo<T> keyframe) {
        return value;
    }
}
