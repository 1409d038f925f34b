/*
 * Parses one overlay item from its JSON. name, width and height are required and throw
 * JSONException when absent, while placement and rotationMode default to 0 and position to (0, 0).
 * The caller fills path, bitmap and frameIndex.
 */
package com.rd.recorder;

import android.graphics.Bitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One image of a frame-shot overlay in one frame, read from an itemList entry of params.json:
 * "name" (the item's folder and file prefix), "placement" (0 centred in the region, 3 and 4 at the
 * gesture, 5 above, 6 below), "width" and "height" (in a 390-wide region), "rotationMode" (1 placed
 * at "position", fractions of the canvas, 2 turned with the gesture).
 */
public class FrameShotItem {
    public String name;
    public String path;
    public Bitmap bitmap;
    public int frameIndex;
    public int placement;
    public int width;
    public int height;
    public int rotationMode;
    public float[] position = new float[2];

    public FrameShotItem(JSONObject json) throws JSONException {
        name = json.getString("name");
        placement = json.optInt("placement");
        width = json.getInt("width");
        height = json.getInt("height");
        rotationMode = json.optInt("rotationMode");
        JSONArray pos = json.optJSONArray("position");
        if (pos != null) {
            // Only the first two entries are read; an array with fewer than two throws
            // JSONException.
            position[0] = (float) pos.getDouble(0);
            position[1] = (float) pos.getDouble(1);
        }
    }

    /**
     * A second call does nothing more, because the field is cleared after the recycle.
     */
    public void release() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
