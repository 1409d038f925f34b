package com.rd.animation.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;


import com.rd.animation.ImageAsset;
import com.rd.animation.ImageAssetDelegate;
import com.rd.lottie.Composition;
import com.rd.vecore.graphics.BitmapEx;
import com.rd.vecore.models.AEFragmentInfo;
import com.rd.vecore.models.internal.AEFragmentInfoImpl;
import com.rd.vecore.models.internal.LayerInfoImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageAssetManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private final Map<String, ImageAsset> sources = new HashMap<>();

    private static BitmapEx bitmap() {
        return new BitmapEx(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void loadsThroughDelegateIntoTheRightCacheAndClearRecycles() {
        sources.put("image_0", new ImageAsset("image_0", "a.png"));
        sources.put("image_1", new ImageAsset("image_1", "b.png"));
        final int[] calls = new int[2];
        ImageAssetDelegate delegate = new ImageAssetDelegate() {
            @Override
            public LoadResult fetchPreloadBitmap(ImageAsset asset) {
                calls[0]++;
                return new ImageAssetManager.BitmapResult(bitmap(), null);
            }

            @Override
            public LoadResult fetchBitmap(ImageAsset asset) {
                calls[1]++;
                return new ImageAssetManager.BitmapResult(bitmap(), null);
            }
        };
        ImageAssetManager manager = new ImageAssetManager(context, delegate, sources);
        AEFragmentInfoImpl info = new AEFragmentInfoImpl(new Composition(10, 10, 0, 30, 30));
        LayerInfoImpl layer = new LayerInfoImpl("1", "image_0", 1);
        info.setLayers(new ArrayList<>(Arrays.asList(layer)));
        info.classifyLayers();
        manager.setFragmentInfo(info);
        manager.setPreloadList(new ArrayList<>(Arrays.asList("image_1")));

        BitmapEx first = (BitmapEx) manager.load("image_0").getContent();
        ImageAssetDelegate.LoadResult cached = manager.load("image_0");
        assertSame(first, cached.getContent());
        // The cached result names its layer through the fragment info.
        assertSame(layer, cached.getLayerInfo());
        BitmapEx small = (BitmapEx) manager.load("image_1").getContent();
        assertSame(small, manager.load("image_1").getContent());
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
        assertSame(small, manager.smallCache.get("image_1"));
        assertNull(manager.largeCache.get("image_1"));
        assertNull(manager.load("missing"));

        manager.clear();
        assertTrue(first.isRecycled());
        assertTrue(small.isRecycled());
        assertNull(manager.preloadList);
    }

    @Test
    public void decodesFromBasePathAndSkipsAFailedFileUntilClear() throws Exception {
        sources.put("image_0", new ImageAsset("image_0", "a.png"));
        ImageAssetManager manager = new ImageAssetManager(context, null, sources);
        manager.setBasePath(folder.getRoot().getAbsolutePath());

        assertNull(manager.load("image_0"));
        assertTrue(manager.failedIds.contains("a.png"));
        try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), "a.png"))) {
            Bitmap.createBitmap(6, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNull(manager.load("image_0"));

        manager.clear();
        BitmapEx decoded = (BitmapEx) manager.load("image_0").getContent();
        assertFalse(decoded.isRecycled());
        assertSame(decoded, manager.largeCache.get("image_0"));

        // A relative base path is read from the app's assets.
        manager.setBasePath("images");
        manager.clear();
        assertNull(manager.load("image_0"));
        assertTrue(manager.failedIds.contains("a.png"));
    }
}
