/*
 * Tests AEFragmentInfoImpl and LayerInfoImpl on a hand-built Composition of 1920x1080, 150 frames
 * at 30 fps. buildInfo adds top-level image and pre-composition layers plus two precomps, and
 * wraps them in a LayerComposition. It merges that composition's regular and background layers and
 * classifies them. Numbered image layers, including ones found inside pre-compositions, become
 * editable and carry time spans. "Background" layers do not. The other tests check span sorting,
 * stable layer order, deep cloning, and the duration, speed and draw time of AEFragTimeLineInfo.
 */
package com.rd.vecore.models.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.rd.lottie.AnimationPlayer;
import com.rd.lottie.Composition;
import com.rd.lottie.keyframe.Keyframe;
import com.rd.lottie.layer.Layer;
import com.rd.vecore.graphics.Canvas;
import com.rd.vecore.models.AEFragmentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AEFragmentInfoImplTest {
    // 150 frames at 30 fps: 5 seconds.
    private final Composition composition = new Composition(1920, 1080, 0, 150, 30);

    /**
     * The spans are read as triples in Keyframe's argument order. buildInfo passes them as a
     * value, a start fraction and an end fraction of the composition.
     */
    private Layer layer(String name, String ref, Layer.Kind kind, float... spans) {
        List<Keyframe<Float>> keyframes = new ArrayList<>();
        // With no spans the layer has no keyframes. A count that is not a multiple of three would
        // index past the array.
        for (int i = 0; i < spans.length; i += 3) {
            keyframes.add(new Keyframe<>(spans[i], spans[i + 1], spans[i + 2]));
        }
        return new Layer(composition, name, ref, kind, keyframes);
    }

    private AEFragmentInfoImpl buildInfo() {
        composition.getLayers().addAll(Arrays.asList(
                // Shown 0..0.5, hidden after; "1.2" joins "1" with a later span.
                layer("1", "image_0", Layer.Kind.IMAGE, 1f, 0f, 0.5f, 0f, 0.5f, 1f),
                layer("1.2", "image_0b", Layer.Kind.IMAGE, 1f, 0.6f, 1f),
                layer("Background", "image_bg", Layer.Kind.IMAGE, 1f, 0f, 1f),
                layer("2", "comp_0", Layer.Kind.PRE_COMP, 1f, 0.2f, 0.8f),
                layer("title", "comp_1", Layer.Kind.PRE_COMP, 1f, 0f, 1f)));
        composition.addPrecomp("comp_0", Arrays.asList(
                layer("inner background", "image_ibg", Layer.Kind.IMAGE),
                layer("x", "image_2", Layer.Kind.IMAGE)));
        composition.addPrecomp("comp_1", Arrays.asList(
                layer("3", "image_3", Layer.Kind.IMAGE, 1f, 0f, 0.3f)));
        // Background layers come back in a separate list, so both are merged for classifyLayers to
        // see every layer.
        LayerComposition layers = new LayerComposition(composition);
        List<LayerInfoImpl> all = new ArrayList<>(layers.getLayers());
        all.addAll(layers.getBackgroundLayers());
        AEFragmentInfoImpl info = new AEFragmentInfoImpl(composition);
        info.setLayers(all);
        // Classification works on the layers set just above, so setLayers must come first.
        info.classifyLayers();
        return info;
    }

    @Test
    public void numberedImageLayersBecomeEditableWithTheirSpans() {
        AEFragmentInfoImpl info = buildInfo();
        assertEquals(1920, info.getWidth());
        // 150 frames at 30 fps is 5 seconds.
        assertEquals(5f, info.getDuration(), 1e-6);
        assertEquals(30f, info.getFPS(), 1e-6);

        // The three editable layers are "1", "2" (through comp_0's image) and "3" (from comp_1).
        assertEquals(3, info.getEditableLayers().size());
        LayerInfoImpl one = (LayerInfoImpl) info.findLayer("image_0");
        assertEquals("1", one.getName());
        assertEquals(2, one.getTimeLine().size());
        assertEquals(0f, one.getStartTime(), 1e-6);
        // The end time 5 is layer 1.2's end fraction of 1 times 5 seconds.
        assertEquals(5f, one.getEndTime(), 1e-6);
        // The first span ends at 0.5 × 5 = 2.5 seconds.
        assertEquals(2.5f, one.getFirstTimeLine().getEndTime(), 1e-6);
        // A pre-composition's image is found among its children; its own ref is not kept.
        assertEquals("2", info.findLayer("image_2").getName());
        assertNull(info.findLayer("comp_0"));
        // A non-numeric pre-composition is searched for numbered layers.
        assertEquals("3", info.findLayer("image_3").getName());

        assertEquals(2, info.getNoneEditLayers().size());
        assertEquals(AEFragmentInfo.LayerType.NONE_EDIT, info.findLayer("image_bg").getLayerType());
    }

    @Test
    public void layerSortsItsTimeLinesByStart() {
        // The last argument is the 5-second duration that span fractions are scaled by.
        LayerInfoImpl layer = new LayerInfoImpl("1", "image_0", 5f);
        LayerInfoImpl.TimeSpan later = new LayerInfoImpl.TimeSpan(0.6f, 1f, 5f);
        LayerInfoImpl.TimeSpan earlier = new LayerInfoImpl.TimeSpan(0f, 0.4f, 5f);
        layer.addTimeLine(later);
        layer.addTimeLine(earlier);
        // Spans are added later-first and come back ordered by start.
        assertEquals(Arrays.asList(earlier, later), layer.getSortedTimeLines());
    }

    @Test
    public void layersStartingTogetherKeepTheirOrder() {
        LayerInfoImpl first = new LayerInfoImpl("1", "image_0", 5f);
        first.addTimeLine(new LayerInfoImpl.TimeSpan(0f, 0.4f, 5f));
        LayerInfoImpl second = new LayerInfoImpl("2", "image_1", 5f);
        second.addTimeLine(new LayerInfoImpl.TimeSpan(0f, 1f, 5f));
        AEFragmentInfoImpl info = new AEFragmentInfoImpl(composition);
        info.setLayers(new ArrayList<>(Arrays.asList(first, second)));
        // Both layers start at 0, and setLayers keeps the order they were given in.
        assertEquals(Arrays.asList(first, second), info.getLayers());
    }

    @Test
    public void cloneCopiesLayersApart() {
        AEFragmentInfoImpl info = buildInfo();
        AEFragmentInfoImpl copy = (AEFragmentInfoImpl) info.clone();
        AEFragmentInfo.LayerInfo copied = copy.findLayer("image_2");
        assertNotSame(info.findLayer("image_2"), copied);
        copied.setPath("/picked.jpg");
        // Setting a path on the cloned layer leaves the original's path null, so clone copies the
        // layers themselves.
        assertNull(info.findLayer("image_2").getPath());
    }

    @Test
    public void timeLineDurationSpeedAndDraw() {
        AEFragmentInfoImpl info = buildInfo();
        AEFragTimeLineInfo shorter = new AEFragTimeLineInfo(info, 1, 2, false);
        assertEquals(2f, shorter.getDuration(), 1e-6);
        // Speed 0.4 is 2 ÷ 5, and the end 3 is the start 1 plus the duration 2.
        assertEquals(0.4f, shorter.speed, 1e-6);
        assertEquals(3f, shorter.getEndTime(), 1e-6);
        AEFragTimeLineInfo longer = new AEFragTimeLineInfo(info, 0, 15, false);
        // A requested 15 seconds is held to the composition's 5, at speed 1.
        assertEquals(5f, longer.getDuration(), 1e-6);
        assertEquals(1f, longer.speed, 1e-6);
        // A duration of 0 falls back to the full 5 seconds.
        assertEquals(5f, new AEFragTimeLineInfo(info, 0, 0, false).getDuration(), 1e-6);
        // 5 seconds × 0.5 gives 2.5, and setSpeed returns the object.
        assertEquals(2.5f, longer.setSpeed(0.5f).getDuration(), 1e-6);

        Canvas canvas = new Canvas();
        // Drawing before any player is set does not throw.
        shorter.draw(canvas, 2);
        final List<Object> seen = new ArrayList<>();
        shorter.player = new AnimationPlayer(RuntimeEnvironment.getApplication()) {
            @Override
            public void setTime(float time) {
                seen.add(time);
            }

            @Override
            public void draw(Canvas target) {
                seen.add(target);
            }
        };
        shorter.draw(canvas, 2);
        // At time 2 the player receives 0.8 before drawing onto the canvas it was given.
        assertEquals(0.8f, (Float) seen.get(0), 1e-6);
        assertSame(canvas, seen.get(1));
    }
}
