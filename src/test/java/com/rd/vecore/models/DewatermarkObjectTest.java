/*
 * Tests DewatermarkObject against a VirtualVideo subclass that only counts updateDewatermark
 * calls, and a VirtualVideoView laid out at 400x200. Before each test the mosaic is bound to both
 * and given a normalised rectangle. After each test the PNG that apply wrote is deleted. The tests
 * cover apply, when timeline changes reach the video, null checks, and what parcel and clone keep.
 */
package com.rd.vecore.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Parcel;
import android.view.View;

import com.rd.vecore.VirtualVideo;
import com.rd.vecore.VirtualVideoView;
import com.rd.vecore.exception.InvalidArgumentException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DewatermarkObjectTest {
    /**
     * Counts every updateDewatermark call, so a test can tell which changes reach the video.
     */
    private int updates;
    private final VirtualVideo video = new VirtualVideo() {
        @Override
        public void updateDewatermark(VirtualVideoView view, DewatermarkObject object) {
            updates++;
        }
    };
    private final VirtualVideoView view = new VirtualVideoView(RuntimeEnvironment.getApplication());
    private final DewatermarkObject mosaic = new DewatermarkObject();

    @Before
    public void layOut() throws Exception {
        // The view needs a real size, because the normalised rectangle is mapped onto it.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 200);
        mosaic.setVirtualVideo(video, view);
        // The rectangle maps to 0.5 × 400 = 200 pixels wide and 0.5 × 200 = 100 pixels tall, which
        // is the PNG size asserted below.
        mosaic.setMORectF(DewatermarkObject.Type.mosaic, new RectF(0.25f, 0.5f, 0.75f, 1f));
    }

    @After
    public void deletePng() {
        // Only an applied object has a lite object whose file needs deleting.
        if (mosaic.getLiteObject() != null) {
            new File(mosaic.getLiteObject().getPath()).delete();
        }
    }

    @Test
    public void applyOnAMosaicWritesItsPngAndBuildsTheLiteObject() throws Exception {
        // Applying marks the object as applied, writes its PNG and pushes one update to the video.
        mosaic.apply();
        assertTrue(mosaic.applied);
        assertEquals(1, updates);
        Bitmap png;
        try (FileInputStream in = new FileInputStream(mosaic.getLiteObject().getPath())) {
            png = BitmapFactory.decodeStream(in);
        }
        assertEquals(200, png.getWidth());
        assertEquals(100, png.getHeight());
        assertEquals(Color.WHITE, png.getPixel(10, 10));
        // A mosaic has no effect, and switching the type to watermark gives it one.
        assertNull(mosaic.getEffect());

        mosaic.setMOType(DewatermarkObject.Type.watermark);
        assertNotNull(mosaic.getEffect());
    }

    @Test
    public void timelineChangesReachTheVideoOnceApplied() throws Exception {
        mosaic.setTimelineRange(1, 2);
        // Before apply, range changes do not reach the video.
        assertEquals(0, updates);
        mosaic.apply(false);
        mosaic.setTimelineRange(1, 3);
        mosaic.setTimelineRange(1, 3);
        // Across apply(false) and two identical range changes, the video is updated once in total.
        assertEquals(1, updates);
        mosaic.setTimelineRange(2, 3, false);
        // The three-argument form with false changes the start without updating the video.
        assertEquals(1, updates);
        assertEquals(2f, mosaic.getTimelineStart(), 0);
    }

    @Test
    public void nullArgumentsAreRefused() throws Exception {
        try {
            // A null view is refused with InvalidArgumentException, and so is a null type below.
            mosaic.setVirtualVideo(video, null);
            fail();
        } catch (InvalidArgumentException expected) {
        }
        try {
            mosaic.setMOType(null);
            fail();
        } catch (InvalidArgumentException expected) {
        }
    }

    @Test
    public void parcelRoundTripAndClone() throws Exception {
        mosaic.setTimelineRange(1, 2);
        mosaic.apply();
        Parcel parcel = Parcel.obtain();
        mosaic.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        DewatermarkObject read = DewatermarkObject.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(2f, read.getTimelineEnd(), 0);
        assertEquals(mosaic.showRectF, read.showRectF);
        assertTrue(read.applied);
        // The copy read from the parcel keeps the applied flag, the rectangle and the PNG path.
        assertEquals(mosaic.getLiteObject().getPath(), read.getLiteObject().getPath());

        DewatermarkObject copy = mosaic.clone();
        // A clone gets its own lite object pointing at the same PNG.
        assertNotSame(mosaic.getLiteObject(), copy.getLiteObject());
        assertEquals(mosaic.getLiteObject().getPath(), copy.getLiteObject().getPath());
        assertEquals(mosaic.showRectF, copy.showRectF);
    }
}
