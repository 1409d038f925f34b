/*
 * Holds a Lottie composition together with the layer descriptions derived from it, and exposes
 * size, duration and frame rate from the composition. setLayers fills the ordered master list and
 * gives a type to layers still UNKNOWN. classifyLayers then splits that list into editable and
 * non-editable lists, which findLayer searches by reference id. The layer-list getters return new
 * lists, and clone builds a copy whose layer objects are cloned as well.
 */
package com.rd.vecore.models.internal;

import com.rd.lottie.Composition;
import com.rd.vecore.models.AEFragmentInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AEFragmentInfoImpl implements AEFragmentInfo {

    public Composition composition;
    public List<LayerInfo> layers = new ArrayList<>();
    public int width;
    public int height;
    public List<LayerInfoImpl> editableLayers = new ArrayList<>();
    public List<LayerInfoImpl> noneEditLayers = new ArrayList<>();
    public String tag = "AEFragmentInfoImpl";
    public String imagesFolder;
    public boolean useAllScene;

    public AEFragmentInfoImpl(Composition composition) {
        this.composition = composition;

        this.width = composition.getSize().width();
        this.height = composition.getSize().height();
    }

    /**
     * Copies only the composition and size. clone fills in the scene flag, the images folder and
     * the layer lists afterwards.
     */
    public AEFragmentInfoImpl(AEFragmentInfoImpl info) {
        this.composition = info.composition;
        this.width = composition.getSize().width();
        this.height = composition.getSize().height();
    }

    @Override
    public String getVersion() {
        return "";
    }

    /**
     * Float division, so 1920 by 1080 gives about 1.78. A zero height yields infinity or NaN
     * instead of throwing.
     */
    public float getAspectRatio() {
        return (float) width / height;
    }

    /**
     * A new list is returned so callers can reorder or add to it without touching the internal
     * list, but the layer objects inside are shared.
     */
    public List<LayerInfoImpl> getEditableLayers() {
        final List<LayerInfoImpl> list = new ArrayList<>();
        list.addAll(editableLayers);
        return list;
    }

    public Composition getComposition() {
        return composition;
    }

    public String getImagesFolder() {
        return imagesFolder;
    }

    /**
     * The composition duration is divided by 1000, so 2500 becomes 2.5.
     */
    @Override
    public float getDuration() {
        return composition.getDuration() / 1000.0f;
    }

    @Override
    public float getFPS() {
        return composition.getFrameRate();
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public List<LayerInfo> getLayers() {
        List<LayerInfo> list = new ArrayList<>();
        list.addAll(layers);
        return list;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public boolean isUseAllScene() {
        return useAllScene;
    }

    /**
     * Only editableLayers and noneEditLayers are searched, so the result depends on classifyLayers
     * having run after setLayers. Returns null when no reference id matches.
     */
    public LayerInfo findLayer(String key) {
        LayerInfo result = null;
        for (LayerInfoImpl imp : editableLayers) {
            if (imp.getRefId().equals(key)) {
                result = imp;
                break;
            }
        }
        // a matching non-editable layer takes precedence
        for (LayerInfoImpl imp : noneEditLayers) {
            if (imp.getRefId().equals(key)) {
                return imp;
            }
        }
        return result;
    }

    /**
     * Rebuilds both lists from layers. Layers whose type is still UNKNOWN land in neither list,
     * and the casts require every entry to be a LayerInfoImpl.
     */
    public void classifyLayers() {
        editableLayers.clear();
        noneEditLayers.clear();
        for (AEFragmentInfo.LayerInfo information : layers) {
            if (information.getLayerType() == LayerType.NONE_EDIT) {
                noneEditLayers.add((LayerInfoImpl) information);
            } else if (information.getLayerType() == LayerType.EDIT) {
                editableLayers.add((LayerInfoImpl) information);
            }
        }
    }

    @Override
    public void setImagesFolder(String imagesFolder) {
        this.imagesFolder = imagesFolder;
    }

    @Override
    public AEFragmentInfo setUseAllScene(boolean useAll) {
        this.useAllScene = useAll;
        return this;
    }

    /**
     * Same copying behaviour as getEditableLayers: a fresh list holding the shared layer objects.
     */
    public List<LayerInfoImpl> getNoneEditLayers() {
        final List<LayerInfoImpl> list = new ArrayList<>();
        list.addAll(noneEditLayers);
        return list;
    }

    @Override
    public String toString() {
        return "AEFragmentInfoImpl{" +
                "mLottieComposition=" + composition +
                ", mListLayerInfo=" + layers +
                ", width=" + width +
                ", height=" + height +
                ", editableLayers=" + editableLayers +
                ", noneEditLayers=" + noneEditLayers +
                ", mUseAllScene=" + useAllScene +
                '}';
    }

    /**
     * Each of the three lists is cloned independently. A layer present in both layers and
     * editableLayers therefore becomes two separate copies in the result.
     */
    @Override
    public AEFragmentInfo clone() {
        final AEFragmentInfoImpl info = new AEFragmentInfoImpl(this);
        info.useAllScene = this.useAllScene;
        info.imagesFolder = this.imagesFolder;
        if (layers != null) {
            int len = layers.size();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    info.layers.add(layers.get(i).clone());
                }
            }
        }

        if (editableLayers != null) {
            int len = editableLayers.size();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    info.editableLayers.add(editableLayers.get(i).clone());
                }
            }
        }
        if (noneEditLayers != null) {

            int len = noneEditLayers.size();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    info.noneEditLayers.add(noneEditLayers.get(i).clone());
                }
            }
        }
        return info;
    }

    /**
     * An UNKNOWN layer is typed from its lowercased name: a name containing background or 背景 makes
     * it NONE_EDIT, and any other name makes it EDIT, so Background_1 becomes NONE_EDIT. The
     * caller's list is then sorted in place by the start of each layer's first time line and
     * copied in. A null or empty argument just leaves layers empty.
     */
    public void setLayers(List<LayerInfoImpl> layers) {
        this.layers.clear();
        if (layers != null && layers.size() > 0) {
            for (LayerInfo layerInfo : layers) {
                if (layerInfo.getLayerType() == LayerType.UNKNOWN) {
                    final String name = layerInfo.getName().toLowerCase();
                    if (name.contains("background".toLowerCase()) || name.contains("背景".toLowerCase())) {
                        layerInfo.setLayerType(LayerType.NONE_EDIT);
                    } else {
                        layerInfo.setLayerType(LayerType.EDIT);
                    }
                }
            }
            Collections.sort(layers);
            this.layers.addAll(layers);
        }

    }


}
