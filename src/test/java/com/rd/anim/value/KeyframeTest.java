/*
 * Checks where a Keyframe places itself within a Composition's frame range, and which values it
 * reports for a normal frame, a final frame and a static frame.
 */
package com.rd.anim.value;

import static org.junit.Assert.*;

import android.view.animation.LinearInterpolator;

import com.rd.anim.Composition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyframeTest {

    @Test
    public void progressWithinTimeline() {
        Composition timeline = new Composition(10, 70);
        Keyframe<Float> frame = new Keyframe<>(timeline, 1f, 2f, new LinearInterpolator(), 40, 55f);
        // Progress is (frame - start) / (end - start): (40-10)/60 = 0.5 and (55-10)/60 = 0.75.
        // isInRange includes the start and excludes the end.
        assertEquals(0.5f, frame.getStartProgress(), 1e-6f);
        assertEquals(0.75f, frame.getEndProgress(), 1e-6f);
        assertTrue(frame.isInRange(0.5f));
        assertFalse(frame.isInRange(0.75f));
        assertFalse(frame.isHold());
        assertEquals(2f, frame.getEndValue(), 0f);

        // With no end value, no interpolator and no end frame, the keyframe runs to progress 1 and
        // counts as a hold.
        Keyframe<Float> last = new Keyframe<>(timeline, 2f, null, null, 55, null);
        assertEquals(1f, last.getEndProgress(), 0f);
        assertTrue(last.isHold());

        // A keyframe built from one value spans 0 to 1, and 1 itself is outside its range.
        Keyframe<Integer> still = new Keyframe<>(7);
        assertEquals(0f, still.getStartProgress(), 0f);
        assertEquals(1f, still.getEndProgress(), 0f);
        assertEquals(7, still.getIntEndValue());
        assertFalse(still.isInRange(1f));
    }
}
