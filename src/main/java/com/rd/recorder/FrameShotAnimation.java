/*
 * Plays a layered frame animation described by a params.json file and per-item PNG sequences in a
 * folder on disk. setPath releases the previous items and points dirPath and folderName at the new
 * folder. load then reads params.json, and buildItems decodes one bitmap per item per frame into
 * itemsByIndex, keyed by frame index. Callers advance time with addElapsed and call draw, which
 * picks the current frame from elapsed and frameDuration. drawLayers then places each item of that
 * frame relative to a target rectangle or a drag gesture, and nothing is drawn unless loaded is
 * true.
 */
package com.rd.recorder;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.rd.lib.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrameShotAnimation {

    public final String tag = toString();

    public boolean loaded;

    public Context context;
    public AssetManager assets;
    public JSONObject params = null;
    public Paint paint;
    /**
     * Both stay -1 until buildItems runs; frameCount then equals the number of frame keys in
     * itemsByIndex, which is the longest item sequence.
     */
    public int frameCount = -1;
    public double frameDuration = -1.0;
    public int mode = 0;

    /**
     * Maps each frame index from 0 to maxFrame-1 to the items drawn in that frame, appended in
     * itemList order by addItem.
     */
    public HashMap<Integer, ArrayList<FrameShotItem>> itemsByIndex;
    /**
     * Accumulated time from addElapsed, in the same unit as frameDuration; nothing in this class
     * resets it, so the animation keeps cycling through frames.
     */
    public double elapsed = 0;
    public String folderName = null;
    /**
     * setPath sets this true whenever the path exists, whatever load returns, so draw relies on
     * loaded instead.
     */
    public boolean ready = false;
    public final String defaultName = "frame_shot";
    public String dirPath = defaultName;
    /**
     * Starts as RESOURCE, for which loadSource returns no data; setPath switches it to FILE before
     * loading.
     */
    public SourceType source = SourceType.RESOURCE;

    public boolean isReady() {
        return ready;
    }

    public double getFrameDuration() {
        // Returns 0 until a load has succeeded, so callers never see the -1 placeholder.
        if (false == loaded) {
            return 0;
        }

        return frameDuration;
    }

    public FrameShotAnimation(Context context) {
        init(context);
    }

    /**
     * 读取params.json
     */
    private JSONObject readParams() {
        JSONObject json = null;
        // Returns null when the file can't be read; a JSONException is printed and also leaves
        // json null, which makes load fail.
        String jsonSource = loadSource(dirPath + "/" + folderName + "/params.json", LoadMode.STRING).text;
        if (null == jsonSource) {
            return null;
        }
        try {
            json = new JSONObject(jsonSource);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 建立item列表
     */
    private boolean buildItems() {
        if (null != itemsByIndex) {
            for (int i = 0; i < itemsByIndex.size(); i++) {
                ArrayList<FrameShotItem> remove = itemsByIndex.remove(0);
                if (null != remove && remove.size() > 0) {
                    for (int j = 0; j < remove.size(); j++) {
                        remove.get(0).release();
                    }
                }
            }
            itemsByIndex.clear();
        }

        try {
            // A missing frameDuration, itemList or frames key throws JSONException, which is
            // caught below and makes buildItems return false.
            frameDuration = params.getInt("frameDuration");
            JSONArray array = params.getJSONArray("itemList");
            int count = array.length();
            // First pass finds the longest sequence; every item then gets that many entries, so
            // each frame key holds exactly one entry per item.
            int maxFrame = 0;
            for (int i = 0; i < count; i++) {
                JSONObject eachItem = array.getJSONObject(i);
                maxFrame = Math.max(maxFrame, eachItem.getInt("frames"));
            }

            for (int i = 0; i < count; i++) {
                JSONObject eachItem = array.getJSONObject(i);
                int frames = eachItem.getInt("frames");
                for (int frameIndex = 0; frameIndex < maxFrame; frameIndex++) {
                    FrameShotItem item = new FrameShotItem(eachItem);
                    // Shorter items wrap: with frames 3 and maxFrame 5, frame indexes 0 to 4 load
                    // images _0, _1, _2, _0, _1.
                    if (frames != maxFrame) {
                        // For looping items, path always names frame 0 while the bitmap follows
                        // frameIndex % frames.
                        item.path = dirPath + "/" + folderName + "/" + item.name + "/" + item.name + "_0.png";
                        item.bitmap = loadBitmap(item.name + "/" + item.name + "_" + (frameIndex % frames) + ".png");
                        item.frameIndex = frameIndex;
                    } else {
                        // Full-length items map frame index N directly to image name_N.png inside
                        // the item's own subfolder.
                        item.path = dirPath + "/" + folderName + "/" + item.name + "/" + item.name + "_" + frameIndex + ".png";
                        item.bitmap = loadBitmap(item.name + "/" + item.name + "_" + frameIndex + ".png");
                        item.frameIndex = frameIndex;
                    }
                    // Items are appended in itemList order, and drawLayers walks each list from
                    // the end, so the first item in itemList is drawn last and ends up on top.
                    addItem(frameIndex, item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // An empty itemList or a maxFrame of 0 adds no items, leaving frameCount 0 and making the
        // load fail.
        frameCount = null != itemsByIndex ? itemsByIndex.size() : 0;
        return frameCount > 0;
    }

    /**
     * loaded becomes true only after the items are rebuilt into at least one frame, and stays
     * false on any early return.
     */
    private boolean load() {
        loaded = false;
        if (null == folderName || null == dirPath) {
            return false;
        }
        // assets is fetched lazily from the context; only the ASSET source reads from it.
        if (null == assets) {
            assets = context.getAssets();
        }
        params = readParams();
        if (null == params) {
            return false;
        }
        return loaded = buildItems();
    }

    private Bitmap loadBitmap(String asset) {
        // The asset name is relative to the current folder; a null byte array gives a null bitmap,
        // which drawLayers skips through isUsable.
        byte[] data = loadSource(dirPath + "/" + folderName + "/" + asset, LoadMode.BYTES).bytes;
        return null != data ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
    }

    public void setPath(String path) {
        // Both flags drop first, so draw does nothing while the old items are released and the new
        // ones are loaded.
        ready = loaded = false;
        //先清空
        if (null != itemsByIndex && itemsByIndex.size() > 0) {
            for (Map.Entry<Integer, ArrayList<FrameShotItem>> entry : itemsByIndex.entrySet()) {
                ArrayList<FrameShotItem> data = entry.getValue();
                for (int i = 0; i < data.size(); i++) {
                    FrameShotItem item = data.get(i);
                    if (null != item) {
                        item.release();
                    }
                }
                data.clear();
            }
            itemsByIndex.clear();
        }

        // An empty path or a missing file returns with no items and both flags false.
        if (path == null || TextUtils.isEmpty(path)) {
            ready = false;
            return;
        }
        File f = new File(path);
        if (f.exists()) {
            source = SourceType.FILE;
        } else {
            ready = false;
            return;
        }
        // The last path element becomes folderName and its parent becomes dirPath, so params.json
        // is read from inside the given path.
        folderName = f.getName();
        dirPath = f.getParent();
        load();
        ready = true;
    }

    public void init(Context context) {
        this.context = context;
        // Shared by every drawBitmap call in drawLayers.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
    }

    public void addElapsed(double delta) {
        this.elapsed += delta;
    }

    private void addItem(int index, FrameShotItem item) {
        // The map is created on the first insert and keeps its key order irrelevant, since lookups
        // are by frame index only.
        if (null == itemsByIndex) {
            itemsByIndex = new HashMap<Integer, ArrayList<FrameShotItem>>();
        }
        if (itemsByIndex.containsKey(index)) {
            itemsByIndex.get(index).add(item);
        } else {
            ArrayList<FrameShotItem> list = new ArrayList<FrameShotItem>();
            list.add(item);
            itemsByIndex.put(index, list);
        }
    }

    public enum SourceType {
        ASSET, FILE, RESOURCE
    }

    public enum LoadMode {
        STRING, BYTES
    }

    /**
     * Decodes the whole stream at once with the platform default charset. Returns null on an
     * IOException.
     */
    private String readString(InputStream in) {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        try {
            FileUtils.copy(in, result);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return result.toString();
    }

    private byte[] readBytes(InputStream in) {
        byte[] bytes = null;
        try {
            // The array is sized by in.available() and filled by a single read call.
            bytes = new byte[in.available()];
            in.read(bytes);
        } catch (IOException e) {
            bytes = null;
            e.printStackTrace();
        }
        return bytes;
    }

    public class LoadResult {
        public String text;
        public byte[] bytes;

        private LoadResult() {
        }
    }

    /**
     * Only one of text and bytes is filled, chosen by mode; a missing file, the RESOURCE source or
     * any IOException leaves both null. Each branch closes its stream in a finally block.
     */
    private LoadResult loadSource(String name, LoadMode mode) {
        String text = null;
        byte[] bytes = null;
        switch (source) {
            case FILE:
                File f = new File(name);
                // Directories and missing paths are skipped, so both results stay null.
                if (f.isFile()) {
                    FileInputStream in = null;
                    try {
                        in = new FileInputStream(f);
                        switch (mode) {
                            case STRING:
                                text = readString(in);
                                break;
                            case BYTES:
                                bytes = readBytes(in);
                                break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (null != in) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            // No loading is done for this source, so every lookup under it yields null.
            case RESOURCE:

                break;
            case ASSET:
            default:
                InputStream in = null;
                try {
                    in = assets.open(name);
                    switch (mode) {
                        case STRING:
                            text = readString(in);
                            break;
                        case BYTES:
                            bytes = readBytes(in);
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (null != in) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
        LoadResult r = new LoadResult();
        r.bytes = bytes;
        r.text = text;
        return r;
    }

    public boolean draw(Canvas canvas, int rotateDegree, int bmpWidth, int bmpHeight, int frame_width, int frame_height, int[] gestureStart, int[] pointerMove, int[] startPos, RectF rectF) {

        if (!loaded) {
            return false;
        }

        // Example: elapsed 350 with frameDuration 100 and frameCount 3 gives (int) 3.5 = 3, and 3
        // % 3 selects frame 0, so playback loops.
        drawLayers(canvas, (int) (elapsed / frameDuration) % frameCount, true, rotateDegree, bmpWidth, bmpHeight, frame_width, frame_height, gestureStart, pointerMove, startPos, rectF);
        return true;
    }

    public void drawLayers(Canvas canvas, int frame, boolean overrideLoaded, int rotateDegree, int bmpWidth, int bmpHeight, int frame_width, int frame_height, int[] gestureStart, int[] pointerMove, int[] startPos, RectF rectF) {
        if (loaded) {
            ArrayList<FrameShotItem> list = itemsByIndex.get(frame);
            // A fresh ARGB_8888 bitmap of the output size is allocated on every call, and the
            // items are composed onto it before it is drawn to canvas.
            Bitmap drawBitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
            Canvas temp_canvas = new Canvas(drawBitmap);
            // Item sizes are authored against a width of 390; a 780-wide rectangle gives a scale
            // of 2, so a 100x50 item becomes 200x100.
            double scale = rectF.width() / 390.0;

            boolean draging = null != gestureStart;
            for (int i = list.size() - 1; i >= 0; i--) {
                FrameShotItem item = list.get(i);
                Rect dst = null;
                if (draging) {
                    // Placement 3 centres the scaled item on startPos.
                    if (item.placement == 3) {
                        int pH = (int) (item.height * scale);
                        int pW = (int) (item.width * scale);
                        int y = startPos[1] - pH / 2;
                        int x = startPos[0] - pW / 2;
                        dst = new Rect(x, y, pW + x, pH + y);

                    } else if (item.placement == 4) {
                        int pH = (int) (item.height * scale);
                        int pW = (int) (item.width * scale);
                        int x = (gestureStart[0] + pointerMove[0]) / 2 - pW / 2;
                        int y = startPos[1] - (startPos[1] - Math.min(gestureStart[1], pointerMove[1])) / 2 - pH / 2;
                        dst = new Rect(x, y, pW + x, pH + y);
                    }

                }

                // These branches run whether or not a drag is active. A placement 3 or 4 rectangle
                // survives only when rotationMode isn't 1, since that last case replaces it.
                if (item.placement == 5) {
                    //区域上方居中
                    int pH = (int) (item.height * scale);
                    int pW = (int) (item.width * scale);
                    int x = (int) ((rectF.width() / 2) + rectF.left) - pW / 2;
                    // Subtracting the scaled height puts the item's bottom edge on the rectangle's
                    // top edge.
                    int y = (int) (rectF.top - pH);
                    dst = new Rect(x, y, pW + x, pH + y);
                } else if (item.placement == 6) {
                    //区域下方居中
                    int pH = (int) (item.height * scale);
                    int pW = (int) (item.width * scale);
                    int x = (int) ((rectF.width() / 2) + rectF.left - pW / 2);
                    // The item's top edge sits on the rectangle's bottom edge.
                    int y = (int) rectF.bottom;
                    dst = new Rect(x, y, pW + x, pH + y);
                } else if (item.placement == 0) {
                    //区域居中
                    int pH = (int) (item.height * scale);
                    int pW = (int) (item.width * scale);
                    int x = (int) ((rectF.width() / 2) + rectF.left - pW / 2);
                    // Centres the scaled item on the rectangle's centre.
                    int y = (int) ((rectF.height() / 2) + rectF.top - pH / 2);
                    dst = new Rect(x, y, pW + x, pH + y);
                } else if (item.rotationMode == 1) {
                    //按画布比例定位
                    int x = (int) (bmpWidth * item.position[0]);
                    int y = (int) (bmpHeight * item.position[1]);
                    // Here position holds fractions of the output bitmap, and width and height are
                    // used unscaled, unlike in the other branches.
                    dst = new Rect(x, y, x + item.width, y + item.height);
                }

                if (isUsable(item.bitmap) && null != dst) {
                    Matrix matrix = new Matrix();
                    // ScaleToFit.END keeps the bitmap's aspect ratio and aligns it to the right
                    // and bottom edges of dst.
                    matrix.setRectToRect(new RectF(0, 0, item.bitmap.getWidth(), item.bitmap.getHeight()),
                            new RectF(dst), Matrix.ScaleToFit.END);

                    if (item.rotationMode == 2 && draging) {
                        // The pivot lies two thirds of the way toward gestureStart, using integer
                        // division; with gestureStart x 300 and pointerMove x 600, the pivot x is
                        // 400.
                        matrix.postRotate(rotateDegree, (gestureStart[0] + gestureStart[0] + pointerMove[0]) / 3, (gestureStart[1] + gestureStart[1] + pointerMove[1]) / 3);
                    }
                    paint.setTextSize(40);
                    paint.setStyle(Paint.Style.STROKE);
                    temp_canvas.drawBitmap(item.bitmap, matrix, paint);
                }
            }
            temp_canvas.save();

            Matrix m = new Matrix();
            // Mapping a rectangle onto itself gives an identity matrix, so the composite is drawn
            // at the canvas origin at its own size.
            m.setRectToRect(new RectF(0, 0, bmpWidth, bmpHeight), new RectF(0, 0, bmpWidth, bmpHeight), Matrix.ScaleToFit.CENTER);
            canvas.drawBitmap(drawBitmap, m, paint);
        }
    }

    private boolean isUsable(Bitmap bmp) {
        return (null != bmp && !bmp.isRecycled());
    }
}
