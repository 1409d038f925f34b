/*
 * Contract for time-line fragments: start, end and duration in seconds, and drawing onto the SDK
 * Canvas at a given time.
 */
package com.rd.vecore.models.internal;

import com.rd.vecore.graphics.Canvas;

/** A fragment placed on the video's time line (seconds) that draws itself at a given time. */
public interface FragmentTimeLine {
    float getDuration();

    float getEndTime();

    float getStartTime();

    void draw(Canvas canvas, float time);
}
