/*
 * Describes one animation segment: a start value and an end value, the frames where they apply,
 * and an optional interpolator. Numeric values are unboxed from the generic fields on first use
 * and then cached, with a fixed sentinel meaning "not read yet". Start and end progress turn
 * frames into a fraction of the composition's timeline using its start frame and length; these are
 * also computed once. A keyframe built from a single value has no timeline or interpolator, so it
 * covers progress 0 to 1 and counts as a hold.
 */
package com.rd.anim.value;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import app.resources.LogUtil2;

import com.rd.anim.Composition;

public class Keyframe<T> {
    public final Composition timeline;
    public final T startValue;
    public float startFrame;
    public T endValue;
    public Float endFrame;
    public final Interpolator interpolator;

    /**
     * These float sentinels mark "not yet unboxed"; getStartValue and getEndValue compare against
     * them before reading the generic values.
     */
    public float cachedStartValue = -3.9876458E06F;
    public float cachedEndValue = -3.9876458E06F;
    /**
     * These int sentinels play the same role for getIntStartValue and getIntEndValue.
     */
    public int cachedStartIntValue = 784923401;
    public int cachedEndIntValue = 784923401;
    /**
     * Float.MIN_VALUE is the smallest positive float. Here it means "progress not computed yet",
     * so a computed progress equal to it would be recomputed on every call.
     */
    public float cachedStartProgress = Float.MIN_VALUE;
    public float cachedEndProgress = Float.MIN_VALUE;

    public PointF startPoint = null;
    public PointF endPoint = null;

    public Keyframe(Composition timeline, T startValue, T endValue, Interpolator interpolator,
                    float startFrame, Float endFrame) {
        this.timeline = timeline;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * A static keyframe. Start and end share one value, a null timeline makes the progress methods
     * return 0 and 1, and a null interpolator makes isHold true.
     */
    public Keyframe(T startValue) {
        this.timeline = null;
        this.startValue = startValue;
        this.endValue = startValue;
        this.interpolator = null;
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
    }

    public float getStartValue() {
        if (cachedStartValue == -3.9876458E06F) {
            // startValue must be a Float when this is used. An Integer value belongs with
            // getIntStartValue.
            cachedStartValue = (Float) startValue;
        }
        return cachedStartValue;
    }

    public int getIntStartValue() {
        if (cachedStartIntValue == 784923401) {
            cachedStartIntValue = (Integer) startValue;
        }
        return cachedStartIntValue;
    }
    public int getIntEndValue() {
        if (cachedEndIntValue == 784923401) {
            cachedEndIntValue = (Integer) endValue;
        }
        return cachedEndIntValue;
    }


    public float getEndValue() {
        if (cachedEndValue == -3.9876458E06F) {
            cachedEndValue = (Float) endValue;
        }
        return cachedEndValue;
    }


    /**
     * Non-seconds time progress that this keyframe starts at within the timeline.
     */
    public float getStartProgress() {
        if (timeline == null) {
            return 0;
        }
        if (cachedStartProgress == Float.MIN_VALUE) {
            // Offset from the timeline's first frame divided by its length. For example, timeline
            // start 0, length 100 and startFrame 20 give 0.2.
            cachedStartProgress = (startFrame - timeline.getStartFrame()) / timeline.length();
        }
        return cachedStartProgress;
    }

    /**
     * Non-seconds time progress that this keyframe ends at within the timeline.
     */
    public float getEndProgress() {
        if (timeline == null) {
            return 1;
        }
        if (cachedEndProgress == Float.MIN_VALUE) {
            // A keyframe without an end frame runs to the end of the timeline.
            if (endFrame == null) {
                cachedEndProgress = 1;
            } else {
                float startProgress = getStartProgress();
                float durationFrames = (endFrame - startFrame);
                // Continuing the example, endFrame 50 gives 0.2 + (50 - 20) / 100 = 0.5.
                cachedEndProgress = startProgress + durationFrames / ( timeline.length());
            }
        }
        return cachedEndProgress;
    }

    public boolean isInRange(float currentProgress) {
        // Half-open range, so a progress exactly at the end belongs to the next keyframe. With the
        // example above, 0.2 is inside and 0.5 is not.
        return currentProgress >= getStartProgress() && currentProgress < getEndProgress();
    }

    public boolean isHold() {
        return interpolator == null;
    }

    @Override
    public String toString() {
        return LogUtil2.newBuilder("Keyframe{startValue=").append(startValue)
                .append(", endValue=").append(endValue)
                .append(", startFrame=").append(startFrame)
                .append(", endFrame=").append(endFrame)
                .append(", interpolator=").append(interpolator)
                .append('}').toString();
    }
}
