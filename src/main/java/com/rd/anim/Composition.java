/*
 * Holds a timeline's fixed start and end frames and gives the start and the span between them.
 */
package com.rd.anim;

/** The timeline that keyframes are placed on: its first frame and its end frame. */
public class Composition {
    private final float startFrame;
    private final float endFrame;

    public Composition(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public float getStartFrame() {
        return startFrame;
    }

    /** The number of frames from the start frame to the end frame. */
    public float length() {
        // Not clamped: start 30 and end 90 give 60, and an end before the start gives a negative
        // span.
        return endFrame - startFrame;
    }
}
