/*
 * Walks a Lottie composition's layer tree and turns it into layer descriptions with normalized
 * time spans. Layers whose name contains background go into backgroundLayers. Other layers whose
 * trimmed name is all digits become entries in layers, each tied to an image reference found on
 * the layer or in its nested children. Every top-level layer passes through addLayer, which
 * descends into pre-composition children only when it added nothing itself, and the finished list
 * is sorted by the latest end of each layer's spans.
 */
package com.rd.vecore.models.internal;

import android.text.TextUtils;

import com.rd.lottie.Composition;
import com.rd.lottie.keyframe.Keyframe;
import com.rd.lottie.layer.Layer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LayerComposition {

    public List<LayerInfoImpl> layers = null;
    public List<LayerInfoImpl> backgroundLayers = null;
    public String compositionName = "LayerComposition";
    public float duration;
    public boolean keepNonNumeric = false;

    public LayerComposition(Composition composition) {
        layers = new ArrayList<>();
        backgroundLayers = new ArrayList<>();
        duration = composition.getDuration() / 1000;
        for (final Layer layer : composition.getLayers()) {
            addLayer(layer);
        }
        // Sorted ascending by largest span end, so a layer ending at 0.4 comes before one ending
        // at 0.9.
        Collections.sort(layers, new Comparator<LayerInfoImpl>() {
            @Override
            public int compare(LayerInfoImpl first, LayerInfoImpl other) {
                return Float.compare(first.getMaxEnd(), other.getMaxEnd());

            }
        });
    }

    public List<LayerInfoImpl> getLayers() {
        return layers;
    }

    public List<LayerInfoImpl> getBackgroundLayers() {
        return backgroundLayers;
    }

    /**
     * Examines each keyframe of the layer. Names are cut at the first dot, so 3.png and 3 map to
     * the same entry.
     */
    private void addLayer(Layer layer) {
        boolean isAdd = false;

        for (Keyframe keyframe : layer.getKeyFrames()) {
            String name = layer.getName();
            // A background layer is recorded once per name, with the span of its first keyframe.
            // Later keyframes of that layer only reach the continue.
            if (name.toLowerCase().contains("background".toLowerCase())) {
                boolean isExist = false;
                for (LayerInfoImpl temp : backgroundLayers
                ) {
                    if (temp.getName().equals(name)) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    LayerInfoImpl lottieLayerInfo = new LayerInfoImpl(name, layer.getRefId(), duration);
                    LayerInfoImpl.TimeSpan timeSpan = new LayerInfoImpl.TimeSpan(keyframe.getStartProgress(),
                            keyframe.getEndProgress(), duration);
                    lottieLayerInfo.addTimeLine(timeSpan);
                    backgroundLayers.add(lottieLayerInfo);
                }
                continue;
            }
            // Skips keyframes whose value is zero or whose end progress is above 1.3. The cast
            // requires the keyframe value to be a Float.
            if (((Float) keyframe.value) == 0 || !(keyframe.getEndProgress() <= 1.3f)) {
                continue;
            }

            if (name.contains(".")) {
                name = name.substring(0, name.indexOf("."));
            }
            // Only all-digit names are kept unless keepNonNumeric is set. An existing entry with
            // the same name gains a span only when this keyframe ends later than every span it
            // already has.
            if (keepNonNumeric || TextUtils.isDigitsOnly(name)) {
                boolean exist = false;
                for (LayerInfoImpl temp : layers) {
                    if (temp.getName().equals(name)) {
                        exist = true;
                        if (keyframe.getEndProgress() > temp.getMaxEnd()) {
                            LayerInfoImpl.TimeSpan timeSpan = new LayerInfoImpl.TimeSpan(keyframe.getStartProgress(), keyframe.getEndProgress(), duration);
                            temp.addTimeLine(timeSpan);
                        }
                        break;
                    }
                }
                if (!exist) {
                    final String ref = findImageRef(layer);
                    if (ref != null) {
                        LayerInfoImpl lottieLayerInfo = new LayerInfoImpl(name, ref, duration);
                        LayerInfoImpl.TimeSpan timeSpan = new LayerInfoImpl.TimeSpan(keyframe.getStartProgress(),
                                keyframe.getEndProgress(), duration);
                        lottieLayerInfo.addTimeLine(timeSpan);
                        layers.add(lottieLayerInfo);
                    }
                    // Set even when no image reference was found, and it still stops the descent
                    // into children below.
                    isAdd = true;
                }
            }
        }
        if (isAdd) {
            return;
        }
        // Pre-composition children go through the same steps as top-level layers, so their entries
        // land in the same lists.
        if (layer.getType() == Layer.Kind.PRE_COMP) {
            if (layer.getComposition().getChildren(layer.getRefId()) != null) {
                for (Layer child : layer.getComposition().getChildren(layer.getRefId())
                ) {
                    addLayer(child);
                }
            }
        }
    }

    /**
     * 如果本身有图片则返回
     * 有PreComposition则返回子节点中的图片
     *
     * @param layer 节点
     * @return imageRefId
     */
    private String findImageRef(Layer layer) {
        // A background-named layer is registered in backgroundLayers without a span, and the
        // search ends with null. Otherwise an image layer returns its own reference, and any other
        // layer is searched depth first, returning the first child that yields a reference.
        String name = layer.getName();
        if (name.toLowerCase().contains("background".toLowerCase())) {
            boolean isExist = false;
            for (LayerInfoImpl temp : backgroundLayers
            ) {
                if (temp.getName().equals(name)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist)
                backgroundLayers.add(new LayerInfoImpl(name, layer.getRefId(), duration));
            return null;
        }
        if (layer.getType() == Layer.Kind.IMAGE) {
            return layer.getRefId();
        }
        if (layer.getComposition().getChildren(layer.getRefId()) != null) {
            for (Layer child : layer.getComposition().getChildren(layer.getRefId())
            ) {
                if (findImageRef(child) != null)
                    return findImageRef(child);
            }
        }
        return null;
    }
}
