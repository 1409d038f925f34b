/*
 * Tests parcel round trips, cloning, validity and line duration for AnimationGroup and
 * AnimationObject. animated() builds one object with an anchor, a rect position, a clip rect and
 * one visual filter config, so every copied field can be checked.
 */
package com.rd.vecore.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AnimationGroupTest {

    private static AnimationObject animated() {
        AnimationObject object = new AnimationObject(0.5f)
                .setAnchorPoint(new PointF(0.5f, 0.5f))
                .setRectPosition(new RectF(0.1f, 0.2f, 0.6f, 0.7f))
                .setClipRect(new Rect(10, 10, 90, 60));
        object.addVisualFilterConfig(new VisualFilterConfig(65554));
        return object;
    }

    @Test
    public void parcelRoundTripKeepsGroupAndObjects() {
        // The line duration read back, 2.257, matches 3.4567 − 1.2 = 2.2567 kept to three
        // decimals.
        AnimationGroup group = new AnimationGroup(1.2f, 3.4567f, 0.5f, 2f,
                new ArrayList<>(Arrays.asList(animated())));
        group.setAudioMute(true);
        Parcel parcel = Parcel.obtain();
        group.writeToParcel(parcel, 0);
        // The parcel must be rewound before reading, or createFromParcel starts after the written
        // data.
        parcel.setDataPosition(0);
        AnimationGroup read = AnimationGroup.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(2.257f, read.getLineDuration(), 1e-6);
        assertTrue(read.isAudioMute());
        AnimationObject object = read.getAnimationObjectList().get(0);
        assertEquals(0.5f, object.getAtTime(), 0);
        assertEquals(new RectF(0.1f, 0.2f, 0.6f, 0.7f), object.getRectPosition());
        assertEquals(new Rect(10, 10, 90, 60), object.getClipRect());
        // The object's filter config list survives the parcel along with its geometry.
        assertEquals(1, object.getVisualFilterConfigList().size());
    }

    @Test
    public void cloneValidityAndDuration() {
        AnimationObject object = animated();
        AnimationGroup group = new AnimationGroup(2f, 1f, new ArrayList<>(Arrays.asList(object)));
        // The line duration here is 1 − 2 = −1, so a reversed range is kept rather than rejected.
        assertEquals(-1f, group.getLineDuration(), 1e-6);
        AnimationGroup copy = group.clone();
        assertNotSame(group.getAnimationObjectList(), copy.getAnimationObjectList());
        // A group clone copies the list but shares the objects in it.
        assertSame(object, copy.getAnimationObjectList().get(0));
        assertTrue(copy.isValid());
        assertFalse(new AnimationGroup(new ArrayList<AnimationObject>()).isValid());
        // A null list is cloned as an empty one.
        assertEquals(0, new AnimationGroup((java.util.List<AnimationObject>) null).clone().getAnimationObjectList().size());

        AnimationObject deep = object.clone();
        assertNotSame(object.getAnchorPoint(), deep.getAnchorPoint());
        // AnimationObject.clone copies deeply, down to the anchor and the filter configs.
        assertNotSame(object.getVisualFilterConfigList().get(0), deep.getVisualFilterConfigList().get(0));
        assertTrue(deep.clipIsValid());
        // A clip from 10 to 10 across has zero width, which makes it invalid. setClipRect returns
        // the object, so the check can be chained.
        assertFalse(deep.setClipRect(new Rect(10, 10, 10, 50)).clipIsValid());
    }
}
