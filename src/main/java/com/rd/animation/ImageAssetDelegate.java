/*
 * Two fetch methods take an ImageAsset and answer with a LoadResult, which pairs the loaded
 * content of type T with its AEFragmentInfo.LayerInfo.
 */
package com.rd.animation;

import com.rd.vecore.models.AEFragmentInfo;

/** Decodes image assets for ImageAssetManager; a null result leaves the decoding to it. */
public interface ImageAssetDelegate {
    LoadResult fetchPreloadBitmap(ImageAsset asset);

    LoadResult fetchBitmap(ImageAsset asset);

    /** A loaded asset and the layer it fills. */
    abstract class LoadResult<T> {
        public LoadResult() {
        }

        public abstract AEFragmentInfo.LayerInfo getLayerInfo();

        public abstract T getContent();
    }
}
