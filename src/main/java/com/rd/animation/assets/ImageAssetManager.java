/*
 * Loads image assets by id as BitmapEx objects and keeps them in memory. load sends ids found in
 * preloadList to a small LruCache and all other ids to a large LruCache, or to a plain map when
 * useLargeCache is false. On a miss the delegate is asked first; otherwise the asset's file is
 * read from basePath, as a filesystem path or an assets path, and decoded. Each bitmap is returned
 * in a BitmapResult carrying the layer info found in fragmentInfo. Bitmaps leaving the caches are
 * recycled, and file names that failed are skipped until clear.
 */
package com.rd.animation.assets;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;

import com.rd.lib.utils.LogUtil;
import com.rd.animation.ImageAsset;
import com.rd.animation.ImageAssetDelegate;
import com.rd.vecore.graphics.BitmapEx;
import com.rd.vecore.graphics.BitmapExFactory;
import com.rd.vecore.models.AEFragmentInfo;
import com.rd.vecore.models.internal.AEFragmentInfoImpl;
import com.rd.xpk.editor.modal.MGroup;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImageAssetManager
{

    //默认最大缓存值40M
    public final int largeCacheSize = 40 * 1024 * 1024;
    /**
     * Equals 20 * 1024 * 1024, half the large budget; both budgets count bytes because sizeOf
     * reports getByteCount.
     */
    public final int smallCacheSize = 20971520;
    /**
     * 是否使用LruCache 缓存大容量
     */
    public boolean useLargeCache = true;
    /**
     * Built in the constructor while useLargeCache is true; setting useLargeCache false later
     * routes the large-cache reads and writes to mapCache.
     */
    public LruCache<String, BitmapEx> largeCache;
    public LruCache<String, BitmapEx> smallCache;
    /**
     * cacheLock guards writes to largeCache or mapCache and putLock guards smallCache; the get
     * calls do not take these locks.
     */
    public static final Object cacheLock = new Object();
    public static final Object putLock = new Object();
    public final Context context;

    /**
     * Unbounded; its bitmaps are recycled only by clear.
     */
    public final Map<String, BitmapEx> mapCache = new HashMap<>();
    //存解码失败的文件名
    public ArrayList<String> failedIds = new ArrayList<>();

    /**
     * May be null, in which case every result carries null layer info.
     */
    public AEFragmentInfo fragmentInfo;
    /**
     * Keyed by asset id; an id missing here makes load return null.
     */
    public final Map<String, ImageAsset> sources;//所有图片资源，按id索引

    /**
     * 素材文件夹位置（以/开头为本地路径，否则为assets路径）
     */
    public String basePath;
    /**
     * 需要放入小缓存的预加载文件 id
     */
    public ArrayList<String> preloadList = null;

    //解码委托，用于自行对素材进行解码
    public ImageAssetDelegate delegate;

    public ImageAssetManager(Context context, ImageAssetDelegate delegate,
                    Map<String, ImageAsset> sources) {
        this.context = context;
        // Field initializers have run by this point, so this is true and both caches are always
        // created.
        if (useLargeCache) {
            createCaches();

        }
        this.sources = sources;
        setDelegate(delegate);
    }

    public void setFragmentInfo(AEFragmentInfo info) {
        this.fragmentInfo = info;
    }

    private AEFragmentInfo.LayerInfo findLayerInfo(String id) {
        if (fragmentInfo != null) {
            // Assumes the info is an AEFragmentInfoImpl; any other implementation throws
            // ClassCastException here.
            return ((AEFragmentInfoImpl) fragmentInfo).findLayer(id);
        }
        return null;
    }

    /**
     * @param id 资源id，在预加载列表内时使用小缓存
     */
    public ImageAssetDelegate.LoadResult load(String id) {
        // With preloadList ["a"], load("a") goes to smallCache and load("b") to the large cache.
        if (preloadList != null && preloadList.contains(id)) {
            return loadSmall(id);
        }
        return loadLarge(id);
    }

    /**
     * @param id 载入资源到大缓存
     */
    public void preload(String id) {
        // Always targets the large cache, even for ids that are in preloadList.
        loadLarge(id);
    }


    /**
     * 预加载的列表，这些文件存入小缓存而不是大缓存
     */
    public void setPreloadList(ArrayList<String> preloadList) {
        this.preloadList = preloadList;
    }

    /**
     * 基路径地址，与文件名相连组成文件路径
     */
    public void setBasePath(String basePath) {
        this.basePath = basePath;
        // Adds a trailing slash so basePath + fileName joins correctly: "img" becomes "img/"; null
        // or empty stays as is, and decode then returns null.
        if (!TextUtils.isEmpty(basePath) && this.basePath.charAt(this.basePath.length() - 1) != '/') {
            this.basePath += "/";
        }
    }

    //载入资源到小缓存
    public void preloadSmall(String key) {
        loadSmall(key);
    }

    /**
     * 根据key 获取小的bitmap资源
     * 内部会缓存
     */
    private ImageAssetDelegate.LoadResult loadSmall(String key) {
        // A hit wraps the cached bitmap in a new BitmapResult on every call.
        BitmapEx bitmapEx = smallCache.get(key);

        if (bitmapEx != null) {
            return new BitmapResult(bitmapEx, findLayerInfo(key));
        }

        ImageAsset asset = sources.get(key);
        if (asset == null) {
            return null;
        }
        ImageAssetDelegate.LoadResult loadResult;
        if (delegate != null) {
            // A non-null delegate result is returned as is and cached only when it is a
            // BitmapResult, so a GroupResult is fetched again on each load.
            loadResult = delegate.fetchPreloadBitmap(asset);
            if (loadResult != null) {
                //解码回来的bitmap 缓存起来，防止重复解码
                if (loadResult instanceof BitmapResult) {
                    putSmall(key, ((BitmapResult) loadResult).getContent());
                }
                return loadResult;
            }
        }
        //内部自己解码
        loadResult = decode(asset, true);

        return loadResult;
    }

    private BitmapEx putSmall(String key, BitmapEx bitmapEx) {
        synchronized (putLock) {
            // Null or recycled bitmaps are not stored; the return value is the entry that was
            // replaced, which entryRemoved has already recycled.
            if (bitmapEx != null && !bitmapEx.isRecycled()) {
                return smallCache.put(key, bitmapEx);
            }
            return null;
        }
    }


    private ImageAssetDelegate.LoadResult loadLarge(String key) {
        // The store is chosen by the current value of useLargeCache, the same way putInCache
        // chooses it.
        BitmapEx bitmapEx = useLargeCache ? largeCache.get(key) : mapCache.get(key);
        if (bitmapEx != null) {
            return new BitmapResult(bitmapEx, findLayerInfo(key));
        }
        ImageAsset asset = sources.get(key);
        if (asset == null) {
            return null;
        }
        ImageAssetDelegate.LoadResult loadResult;
        if (delegate != null) {
            loadResult = delegate.fetchBitmap(asset);
            if (loadResult != null) {
                //解码回来的bitmap 缓存起来，防止重复解码
                if (loadResult instanceof BitmapResult) {
                    putInCache(key, ((BitmapResult) loadResult).getContent());
                }
                return loadResult;
            }
        }
        //内部自己解码
        loadResult = decode(asset, false);
        return loadResult;
    }

    public void setDelegate(ImageAssetDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * setBitmap returns this so it can be chained after the no-argument constructor.
     */
    public static class BitmapResult extends ImageAssetDelegate.LoadResult<BitmapEx> {
        public AEFragmentInfo.LayerInfo layerInfo;
        public BitmapEx bitmap;


        @Override
        public AEFragmentInfo.LayerInfo getLayerInfo() {
            return layerInfo;
        }

        public BitmapResult() {
        }

        public BitmapResult(BitmapEx bitmap, AEFragmentInfo.LayerInfo layerInfo) {
            this.layerInfo = layerInfo;
            setBitmap(bitmap);
        }

        public BitmapResult setBitmap(BitmapEx bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        @Override
        public BitmapEx getContent() {
            return bitmap;
        }
    }

    /**
     * Holds an MGroup instead of a bitmap; this class never caches it.
     */
    public static class GroupResult extends ImageAssetDelegate.LoadResult<MGroup> {
        public MGroup group;
        public AEFragmentInfo.LayerInfo layerInfo;

        public GroupResult(MGroup group, AEFragmentInfo.LayerInfo layerInfo) {
            this.group = group;
            this.layerInfo = layerInfo;
        }

        @Override
        public AEFragmentInfo.LayerInfo getLayerInfo() {
            return layerInfo;
        }

        @Override
        public MGroup getContent() {
            return group;
        }
    }

    private void createCaches() {
        // Entries are sized in bytes, so entries of 4,000,000 bytes fit 10 in largeCache
        // (41,943,040) and 5 in smallCache (20,971,520) before the least recently used is evicted.
        largeCache = new LruCache<String, BitmapEx>(largeCacheSize) {
            @Override
            protected int sizeOf(String key, BitmapEx value) {
                // A null or recycled value counts as zero bytes.
                return (value == null || value.isRecycled()) ? 0 : value.getByteCount();
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, BitmapEx oldValue, BitmapEx newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                if (oldValue != null) {
                    // entryRemoved also runs on replacement and evictAll, so any bitmap leaving
                    // the cache is recycled even if a caller still holds it; the lock on the
                    // bitmap keeps recycling from overlapping other code synchronized on it.
                    synchronized (oldValue) {
                        oldValue.recycle();
                    }
                }
            }
        };

        smallCache = new LruCache<String, BitmapEx>(smallCacheSize) {
            @Override
            protected int sizeOf(String key, BitmapEx value) {
                return (value == null || value.isRecycled()) ? 0 : value.getByteCount();
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, BitmapEx oldValue, BitmapEx newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                if (oldValue != null) {
                    synchronized (oldValue) {
                        oldValue.recycle();
                    }
                }
            }
        };
    }

    private ImageAssetDelegate.LoadResult decode(ImageAsset asset, boolean isSmall) {
        BitmapEx bitmapEx = null;
        // Without a basePath nothing is read and the asset is not marked as failed.
        if (TextUtils.isEmpty(basePath)) {
            return null;
        }
        String fileName = asset.getFileName();
        String filePath = basePath + fileName;
        // Names that failed before skip the I/O until clear empties failedIds.
        if (failedIds.contains(fileName)) {
            LogUtil.w("ImageAssetManager", "readJPGById:   open   '" + filePath + "'  failed !");
            return null;
        }
        InputStream in = null;
        try {
            // A leading slash means a filesystem path; otherwise the path is relative to the app's
            // assets.
            if (basePath.startsWith("/")) {
                in = new FileInputStream(filePath);
            } else {
                in = context.getAssets().open(filePath);
            }
            if (in != null) {
                bitmapEx = decodeStream(in);
            }
        } catch (IOException e) {
            // An I/O failure such as a missing file marks the name without logging; other
            // exceptions are also logged.
            failedIds.add(fileName);

        } catch (Exception e) {
            LogUtil.w("ImageAssetManager", "readJPGById:  exception:" + e);
            failedIds.add(fileName);
        } finally {
            // The stream is closed on every path, and a failure while closing is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        // A null decode without an exception does not add the name to failedIds, so the next load
        // tries again.
        if (bitmapEx == null) {
            return null;
        }
        // Cached under the asset id, not the file name, to match the keys that loadSmall and
        // loadLarge look up.
        if (isSmall) {
            putSmall(asset.getId(), bitmapEx);
        } else {
            putInCache(asset.getId(), bitmapEx);
        }
        return new BitmapResult(bitmapEx, findLayerInfo(asset.getId()));
    }

    private BitmapEx decodeStream(InputStream in) {
        BitmapExFactory.Options options = new BitmapExFactory.Options();
        // Uses the same settings as BitmapFactory.Options: the source is treated as
        // DENSITY_DEFAULT and scaling is allowed.
        options.inScaled = true; //默认是需要缩放的
        options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
        return BitmapExFactory.decodeStream(in, null, options);
    }

    private BitmapEx putInCache(String key, BitmapEx bitmapEx) {
        synchronized (cacheLock) {
            if (bitmapEx != null && !bitmapEx.isRecycled()) {
                return useLargeCache ? largeCache.put(key, bitmapEx) : mapCache.put(key, bitmapEx);
            } else {
                return null;
            }
        }
    }

    /**
     * Empties every cache and recycles its bitmaps, drops preloadList and resets failedIds;
     * basePath, delegate and fragmentInfo stay.
     */
    public void clear() {
        synchronized (cacheLock) {
            if (useLargeCache) {
                largeCache.evictAll();
            } else {
                Map.Entry<String, BitmapEx> entry;
                for (Iterator<Map.Entry<String, BitmapEx>> it = mapCache.entrySet().iterator(); it.hasNext(); ) {
                    entry = it.next();
                    BitmapEx bitmap = entry.getValue();
                    if (bitmap != null) {
                        synchronized (bitmap) {
                            bitmap.recycle();
                        }
                    }
                    // Removing through the iterator lets entries be dropped during the loop
                    // without ConcurrentModificationException.
                    it.remove();
                }
            }
        }
        synchronized (putLock) {
            smallCache.evictAll();
        }
        if (preloadList != null) {
            // setPreloadList kept the caller's list object, so this also empties that list for the
            // caller.
            preloadList.clear();
            preloadList = null;
        }
        if (failedIds != null) {
            failedIds.clear();
        }
    }

    public boolean isSameContext(Context context) {
        // Uses Context.equals, and two null contexts also count as the same.
        return ((context == null && this.context == null) || (context != null && context.equals(this.context)));
    }
}
