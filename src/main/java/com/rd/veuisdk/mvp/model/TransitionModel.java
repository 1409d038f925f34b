/*
 * Builds and holds the list of transition effects offered for editing, and downloads remote effect
 * files on request. The list comes from one of three builders: a fixed local catalogue (a "none"
 * entry, bundled shader and image effects, plus picture-based entries unless SdkEntry.isLite
 * reports true), a randomisation pool of shader entries, or a server JSON reply merged with
 * records held in TransitionData. The blocking initData rebuilds the shared list field under the
 * object lock and returns that same instance. The asynchronous initData runs it on a pool thread
 * and hands the result to the callback through the Handler made in the constructor. downTransition
 * tracks running downloads in mMapDown by effect id, and onCancel cancels them all and empties the
 * list.
 */
package com.rd.veuisdk.mvp.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.resources.LogUtil2;

import com.renvomex.moviemaker.mvly.R;
import com.rd.downfile.utils.DownLoadUtils;
import com.rd.downfile.utils.IDownListener;
import com.rd.http.MD5;
import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.FileUtils;
import com.rd.lib.utils.LogUtil;
import com.rd.lib.utils.ThreadPoolUtils;
import com.rd.veuisdk.SdkEntry;
import com.rd.veuisdk.database.TransitionData;
import com.rd.veuisdk.model.IApiInfo;
import com.rd.veuisdk.model.TransitionInfo;
import com.rd.veuisdk.utils.ModeDataUtils;
import com.rd.veuisdk.utils.PathUtils;
import com.rd.veuisdk.utils.TransitionManager;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every builder clears and refills the one list field, so only one catalogue is held at a time.
 */
public class TransitionModel implements ITransitionModel {
    /**
     * Shared result list: each builder clears it first, and initData returns this instance rather
     * than a copy, so holders of it see later rebuilds and onCancel's clear.
     */
    public ArrayList<TransitionInfo> list;
    public Context mContext;
    /**
     * Created in the constructor, so it posts to the Looper of the constructing thread; the
     * constructor must therefore run on a thread that has a Looper, such as the main thread.
     */
    public Handler mHandler;
    /**
     * Running downloads keyed by the effect id boxed as Long, created on the first download.
     * Listener callbacks remove entries with a long id, which autoboxes to Long and so matches
     * these keys; Integer keys would never match.
     */
    public HashMap<Long, DownLoadUtils> mMapDown = null;
    public String TAG = "TransitionModel";

    public TransitionModel(Context context) {
        this.mContext = context;
        this.list = new ArrayList<>();
        this.mHandler = new Handler();
    }

    /**
     * Appends 44 entries with consecutive ids starting at nId and returns the next free id, nId +
     * 44: 37 shader entries with .glsl paths, then 7 entries named from string resources with PNG
     * paths. With nId = 1 the ids run 1 to 44 and 45 is returned.
     */
    private int initBase(int nId) {
        this.list.add(new TransitionInfo(nId, "Window Blinds", "asset:///transition/01.png", "asset://rand_transition/1.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Slice", "asset:///transition/02.png", "asset://rand_transition/2.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Burn Out", "asset:///transition/03.png", "asset://rand_transition/3.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Bow Tie Hori", "asset:///transition/04.png", "asset://rand_transition/4.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Star", "asset:///transition/05.png", "asset://rand_transition/5.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Squeeze", "asset:///transition/06.png", "asset://rand_transition/6.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Color distance", "asset:///transition/07.png", "asset://rand_transition/7.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Random Square", "asset:///transition/08.png", "asset://rand_transition/8.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Radial", "asset:///transition/09.png", "asset://rand_transition/9.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Dots", "asset:///transition/10.png", "asset://rand_transition/10.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Bow Tie Vertical", "asset:///transition/11.png", "asset://rand_transition/11.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Hexagon", "asset:///transition/12.png", "asset://rand_transition/12.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Perlin", "asset:///transition/13.png", "asset://rand_transition/13.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Pinwheel", "asset:///transition/14.png", "asset://rand_transition/14.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Open Door", "asset:///transition/15.png", "asset://rand_transition/15.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Combustion", "asset:///transition/16.png", "asset://rand_transition/16.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Luminance Melt", "asset:///transition/17.png", "asset://rand_transition/17.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Cross Hatch", "asset:///transition/18.png", "asset://rand_transition/18.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Ring", "asset:///transition/19.png", "asset://rand_transition/19.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Maple Leaf", "asset:///transition/20.png", "asset://rand_transition/20.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Bounce", "asset:///transition/21.png", "asset://rand_transition/21.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Wind", "asset:///transition/wind.png", "asset://rand_transition/wind.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Swirl", "asset:///transition/swiri.png", "asset://rand_transition/Swirl.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Swap", "asset:///transition/swap.png", "asset://rand_transition/swap.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Squareswire", "asset:///transition/souareswi.png", "asset://rand_transition/squareswire.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Ripple", "asset:///transition/ripple.png", "asset://rand_transition/ripple.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Mosaic", "asset:///transition/mosaic.png", "asset://rand_transition/Mosaic.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Angular", "asset:///transition/angular.png", "asset://rand_transition/angular.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Circleopen", "asset:///transition/circleopen.png", "asset://rand_transition/circleopen.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "CrazyParametricFun", "asset:///transition/crazypara.png", "asset://rand_transition/CrazyParametricFun.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "CrossZoom", "asset:///transition/crosszoom.png", "asset://rand_transition/CrossZoom.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "Dreamy", "asset:///transition/breamy.png", "asset://rand_transition/Dreamy.glsl"));
        nId++;
        this.list.add(new TransitionInfo(nId, "DreamyZoom", "asset:///transition/breamyzo.png", "asset://rand_transition/DreamyZoom.glsl"));
        nId++;
        // From here the increment moves into ++nId in the arguments: GlitchMemories keeps the id
        // left by the last nId++, and each later entry pre-increments first, so the ids stay
        // gapless.
        this.list.add(new TransitionInfo(nId, "GlitchMemories", "asset:///transition/glitcme.png", "asset://rand_transition/GlitchMemories.glsl"));
        this.list.add(new TransitionInfo(++nId, "GridFlip", "asset:///transition/bridflip.png", "asset://rand_transition/GridFlip.glsl"));
        this.list.add(new TransitionInfo(++nId, "Heart", "asset:///transition/heart.png", "asset://rand_transition/heart.glsl"));
        ++nId;
        this.list.add(new TransitionInfo(nId, "Kaleidoscope", "asset:///transition/kaleidosc.png", "asset://rand_transition/kaleidoscope.glsl"));
        // For these resource-named entries the cover and the effect path are two different PNG
        // assets, unlike the single-file pairs that parseJson uses.
        this.list.add(new TransitionInfo(++nId, this.mContext.getString(R.string.show_style_item_recovery), "asset:///transition/transition_recovery_normal_cover.png", "asset:///transition/transition_recovery_normal.png"));
        this.list.add(new TransitionInfo(++nId, this.mContext.getString(R.string.show_style_item_to_up), "asset:///transition/transition_to_up_normal_cover.png", "asset:///transition/transition_to_up_normal.png"));
        this.list.add(new TransitionInfo(++nId, this.mContext.getString(R.string.show_style_item_to_down), "asset:///transition/transition_to_down_normal_cover.png", "asset:///transition/transition_to_down_normal.png"));
        this.list.add(new TransitionInfo(++nId, this.mContext.getString(R.string.show_style_item_to_left), "asset:///transition/transition_to_left_normal_cover.png", "asset:///transition/transition_to_left_normal.png"));
        this.list.add(new TransitionInfo(++nId, this.mContext.getString(R.string.show_style_item_to_right), "asset:///transition/transition_to_right_normal_cover.png", "asset:///transition/transition_to_right_normal.png"));
        this.list.add(new TransitionInfo(++nId, this.mContext.getString(R.string.show_style_item_flash_white), "asset:///transition/transition_flash_white_normal_cover.png", "asset:///transition/transition_flash_white_normal.png"));
        this.list.add(new TransitionInfo(++nId, this.mContext.getString(R.string.show_style_item_flash_black), "asset:///transition/transition_flash_black_normal_cover.png", "asset:///transition/transition_flash_black_normal.png"));
        // Pre-increment makes the result one past the last id used (flash black at nId + 43),
        // which is the first id free for the caller.
        return ++nId;
    }

    /**
     * Builds the default catalogue: id 0 is the "none" entry, initBase fills ids 1 to 44, and
     * unless SdkEntry.isLite reports true, 34 picture-based entries take ids 45 to 78. That gives
     * 79 entries, or 45 when isLite is true.
     */
    private void initLocal() {
        this.list.clear();
        this.list.add(new TransitionInfo(0, this.mContext.getString(R.string.none), "asset:///transition/transition_null_normal.png", "asset:///transition/transition_null_normal.png"));
        // i becomes 45, the first id left free by the base entries.
        int i = initBase(1);
        LogUtil2.logInt("nId--", i);
        if (!SdkEntry.isLite(this.mContext)) {
            LogUtil2.logInt("SdkEntry--", i);
            // The two counters leapfrog: each entry uses one as its id and the other, one higher,
            // as the number passed to numberToText, then the id counter jumps two ahead. Trace:
            // entry 01 gets id 45 with 46, i becomes 47; entry 02 gets id 46 with 47, nId becomes
            // 48; entry 03 gets id 47 with 48.
            int nId = i + 1;
            this.list.add(new TransitionInfo(i, LogUtil2.numberToText(nId, ""), "asset:///transition/transition_01_cover.png", "asset:///transition/transition_01.jpg"));
            i = nId + 1;
            this.list.add(new TransitionInfo(nId, LogUtil2.numberToText(i, ""), "asset:///transition/transition_02_cover.png", "asset:///transition/transition_02.jpg"));
            nId = i + 1;
            this.list.add(new TransitionInfo(i, LogUtil2.numberToText(nId, ""), "asset:///transition/transition_03_cover.png", "asset:///transition/transition_03.jpg"));
            i = nId + 1;
            this.list.add(new TransitionInfo(nId, LogUtil2.numberToText(i, ""), "asset:///transition/transition_04_cover.png", "asset:///transition/transition_04.jpg"));
            nId = i + 1;
            this.list.add(new TransitionInfo(i, LogUtil2.numberToText(nId, ""), "asset:///transition/transition_05_cover.png", "asset:///transition/transition_05.jpg"));
            i = nId + 1;
            this.list.add(new TransitionInfo(nId, LogUtil2.numberToText(i, ""), "asset:///transition/transition_06_cover.png", "asset:///transition/transition_06.jpg"));
            nId = i + 1;
            this.list.add(new TransitionInfo(i, LogUtil2.numberToText(nId, ""), "asset:///transition/transition_07_cover.png", "asset:///transition/transition_07.jpg"));
            i = nId + 1;
            this.list.add(new TransitionInfo(nId, LogUtil2.numberToText(i, ""), "asset:///transition/transition_08_cover.png", "asset:///transition/transition_08.jpg"));
            nId = i + 1;
            this.list.add(new TransitionInfo(i, LogUtil2.numberToText(nId, ""), "asset:///transition/transition_09_cover.png", "asset:///transition/transition_09.jpg"));
            i = nId + 1;
            this.list.add(new TransitionInfo(nId, LogUtil2.numberToText(i, ""), "asset:///transition/transition_10_cover.png", "asset:///transition/transition_10.jpg"));
            nId = i + 1;
            this.list.add(new TransitionInfo(i, LogUtil2.numberToText(nId, ""), "asset:///transition/transition_11_cover.png", "asset:///transition/transition_11.jpg"));
            i = nId + 1;
            this.list.add(new TransitionInfo(nId, LogUtil2.numberToText(i, ""), "asset:///transition/transition_12_cover.png", "asset:///transition/transition_12.JPG"));
            nId = i + 1;
            this.list.add(new TransitionInfo(i, LogUtil2.numberToText(nId, ""), "asset:///transition/transition_13_cover.png", "asset:///transition/transition_13.jpg"));
            i = nId + 1;
            this.list.add(new TransitionInfo(nId, LogUtil2.numberToText(i, ""), "asset:///transition/transition_14_cover.png", "asset:///transition/transition_14.jpg"));
            nId = i + 1;
            this.list.add(new TransitionInfo(i, LogUtil2.numberToText(nId, ""), "asset:///transition/transition_15_cover.png", "asset:///transition/transition_15.jpg"));
            i = nId + 1;
            this.list.add(new TransitionInfo(nId, LogUtil2.numberToText(i, ""), "asset:///transition/transition_16_cover.png", "asset:///transition/transition_16.JPG"));
            nId = i + 1;
            this.list.add(new TransitionInfo(i, LogUtil2.numberToText(nId, ""), "asset:///transition/transition_17_cover.png", "asset:///transition/transition_17.JPG"));
            i = nId + 1;
            this.list.add(new TransitionInfo(nId, LogUtil2.numberToText(i, ""), "asset:///transition/transition_18_cover.png", "asset:///transition/transition_18.JPG"));
            nId = i + 1;
            this.list.add(new TransitionInfo(i, LogUtil2.numberToText(nId, ""), "asset:///transition/transition_19_cover.png", "asset:///transition/transition_19.JPG"));
            i = nId + 1;
            this.list.add(new TransitionInfo(nId, LogUtil2.numberToText(i, ""), "asset:///transition/transition_20_cover.png", "asset:///transition/transition_20.jpg"));
            nId = i + 1;
            this.list.add(new TransitionInfo(i, LogUtil2.numberToText(nId, ""), "asset:///transition/transition_21_cover.png", "asset:///transition/transition_21.JPG"));
            i = nId + 1;
            this.list.add(new TransitionInfo(nId, LogUtil2.numberToText(i, ""), "asset:///transition/transition_22_cover.png", "asset:///transition/transition_22.JPG"));
            nId = i + 1;
            this.list.add(new TransitionInfo(i, LogUtil2.numberToText(nId, ""), "asset:///transition/transition_23_cover.png", "asset:///transition/transition_23.jpg"));
            i = nId + 1;
            this.list.add(new TransitionInfo(nId, LogUtil2.numberToText(i, ""), "asset:///transition/transition_24_cover.png", "asset:///transition/transition_24.JPG"));
            nId = i + 1;
            this.list.add(new TransitionInfo(i, LogUtil2.numberToText(nId, ""), "asset:///transition/transition_25_cover.png", "asset:///transition/transition_25.jpg"));
            i = nId + 1;
            this.list.add(new TransitionInfo(nId, LogUtil2.numberToText(i, ""), "asset:///transition/transition_26_cover.png", "asset:///transition/transition_26.jpg"));
            nId = i + 1;
            this.list.add(new TransitionInfo(i, LogUtil2.numberToText(nId, ""), "asset:///transition/transition_27_cover.png", "asset:///transition/transition_27.jpg"));
            i = nId + 1;
            this.list.add(new TransitionInfo(nId, LogUtil2.numberToText(i, ""), "asset:///transition/transition_28_cover.png", "asset:///transition/transition_28.jpg"));
            nId = i + 1;
            this.list.add(new TransitionInfo(i, LogUtil2.numberToText(nId, ""), "asset:///transition/transition_29_cover.png", "asset:///transition/transition_29.jpg"));
            i = nId + 1;
            this.list.add(new TransitionInfo(nId, LogUtil2.numberToText(i, ""), "asset:///transition/transition_30_cover.png", "asset:///transition/transition_30.jpg"));
            nId = i + 1;
            this.list.add(new TransitionInfo(i, LogUtil2.numberToText(nId, ""), "asset:///transition/transition_31_cover.png", "asset:///transition/transition_31.jpg"));
            i = nId + 1;
            this.list.add(new TransitionInfo(nId, LogUtil2.numberToText(i, ""), "asset:///transition/transition_32_cover.png", "asset:///transition/transition_32.jpg"));
            // Entry 32 used id 76 with 77, leaving i = 77; stepping to 78 lets entry 33 use id 77
            // with 78, keeping the id-plus-one pairing.
            i++;
            this.list.add(new TransitionInfo(i - 1, LogUtil2.numberToText(i, ""), "asset:///transition/transition_33_cover.png", "asset:///transition/transition_33.jpg"));
            // Arguments are evaluated left to right, so i++ supplies id 78 and numberToText then
            // sees 79; i is not read after this.
            this.list.add(new TransitionInfo(i++, LogUtil2.numberToText(i, ""), "asset:///transition/transition_34_cover.png", "asset:///transition/transition_34.jpg"));
        }
    }

    /**
     * Builds the randomisation pool: initBase(0) gives ids 0 to 43 and its returned 44 is
     * discarded. Then 16 shader entries are appended through the five-argument constructor, whose
     * order, going by parseJson, is file, cover, name, local path, update time. They carry file
     * "glsl", no cover and the asset path as local path, so the same shaders appear both as
     * id-based and as file-based entries, 60 entries in all.
     */
    private void initRandom() {
        this.list.clear();
        initBase(0);
        this.list.add(new TransitionInfo("glsl", null, "wind", "asset://rand_transition/wind.glsl", 0L));
        this.list.add(new TransitionInfo("glsl", null, "Swirl", "asset://rand_transition/Swirl.glsl", 0L));
        this.list.add(new TransitionInfo("glsl", null, "swap", "asset://rand_transition/swap.glsl", 0L));
        this.list.add(new TransitionInfo("glsl", null, "squareswire", "asset://rand_transition/squareswire.glsl", 0L));
        this.list.add(new TransitionInfo("glsl", null, "ripple", "asset://rand_transition/ripple.glsl", 0L));
        this.list.add(new TransitionInfo("glsl", null, "Mosaic", "asset://rand_transition/Mosaic.glsl", 0L));
        this.list.add(new TransitionInfo("glsl", null, "angular", "asset://rand_transition/angular.glsl", 0L));
        this.list.add(new TransitionInfo("glsl", null, "circleopen", "asset://rand_transition/circleopen.glsl", 0L));
        this.list.add(new TransitionInfo("glsl", null, "CrazyParametricFun", "asset://rand_transition/CrazyParametricFun.glsl", 0L));
        this.list.add(new TransitionInfo("glsl", null, "CrossZoom", "asset://rand_transition/CrossZoom.glsl", 0L));
        this.list.add(new TransitionInfo("glsl", null, "Dreamy", "asset://rand_transition/Dreamy.glsl", 0L));
        this.list.add(new TransitionInfo("glsl", null, "DreamyZoom", "asset://rand_transition/DreamyZoom.glsl", 0L));
        this.list.add(new TransitionInfo("glsl", null, "GlitchMemories", "asset://rand_transition/GlitchMemories.glsl", 0L));
        this.list.add(new TransitionInfo("glsl", null, "GridFlip", "asset://rand_transition/GridFlip.glsl", 0L));
        this.list.add(new TransitionInfo("glsl", null, "heart", "asset://rand_transition/heart.glsl", 0L));
        this.list.add(new TransitionInfo("glsl", null, "kaleidoscope", "asset://rand_transition/kaleidoscope.glsl", 0L));
    }

    /**
     * Rebuilds the list from a server reply: eight fixed entries with ids 0 to 7 come first, then
     * one entry per item of the data array, merged with the record TransitionData holds under the
     * same file value. A reply whose code is missing or non-zero leaves only the eight fixed
     * entries.
     */
    private void parseJson(String json) {
        try {
            this.list.clear();
            // The fixed entries use one PNG as both cover and effect path, and are added before
            // parsing so they remain when the reply is malformed.
            this.list.add(new TransitionInfo(0, this.mContext.getString(R.string.none), "asset:///transition/transition_null_normal.png", "asset:///transition/transition_null_normal.png"));
            this.list.add(new TransitionInfo(1, this.mContext.getString(R.string.show_style_item_recovery), "asset:///transition/transition_recovery_normal.png", "asset:///transition/transition_recovery_normal.png"));
            this.list.add(new TransitionInfo(2, this.mContext.getString(R.string.show_style_item_to_up), "asset:///transition/transition_to_up_normal.png", "asset:///transition/transition_to_up_normal.png"));
            this.list.add(new TransitionInfo(3, this.mContext.getString(R.string.show_style_item_to_down), "asset:///transition/transition_to_down_normal.png", "asset:///transition/transition_to_down_normal.png"));
            this.list.add(new TransitionInfo(4, this.mContext.getString(R.string.show_style_item_to_left), "asset:///transition/transition_to_left_normal.png", "asset:///transition/transition_to_left_normal.png"));
            this.list.add(new TransitionInfo(5, this.mContext.getString(R.string.show_style_item_to_right), "asset:///transition/transition_to_right_normal.png", "asset:///transition/transition_to_right_normal.png"));
            this.list.add(new TransitionInfo(6, this.mContext.getString(R.string.show_style_item_flash_white), "asset:///transition/transition_flash_white_normal.png", "asset:///transition/transition_flash_white_normal.png"));
            this.list.add(new TransitionInfo(7, this.mContext.getString(R.string.show_style_item_flash_black), "asset:///transition/transition_flash_black_normal.png", "asset:///transition/transition_flash_black_normal.png"));
            // Text that is not valid JSON throws here and is caught below, again leaving just the
            // fixed entries.
            JSONObject object = new JSONObject(json);
            // optInt falls back to -1, so a reply with no code field counts as a failure too.
            if (object.optInt("code", -1) != 0) {
                return;
            }
            JSONArray array = object.optJSONArray("data");
            String logText = "jarr--" + array;
            if (array != null) {
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonobject = array.getJSONObject(i);
                    if (jsonobject != null) {
                        // getString throws if file, name or cover is absent, and getJSONObject
                        // throws for a non-object element. The catch sits outside the loop, so the
                        // bad item and all items after it are dropped while earlier ones stay
                        // listed.
                        String file = jsonobject.getString("file");
                        String name = jsonobject.getString("name");
                        String cover = jsonobject.getString("cover");
                        // A missing updatetime reads as 0, so against a stored record with a
                        // non-zero time it counts as changed and the local file is deleted.
                        long updateTime = jsonobject.optLong("updatetime", 0L);
                        // The file value acts as the item's key in TransitionData.
                        IApiInfo info = TransitionData.getInstance().quweryOne(file);
                        boolean changed;
                        // Stored item has a different update time: drop its local file
                        if (info != null && updateTime != info.getUpdatetime()) {
                            FileUtils.deleteAll(info.getLocalPath());
                            changed = true;
                        } else {
                            changed = false;
                        }
                        // Changed item: its entry gets an empty local path, so it must be
                        // downloaded again, and it replaces the stored record so the new update
                        // time is kept.
                        if (changed) {
                            TransitionInfo transitionInfo = new TransitionInfo(file, cover, name, "", updateTime);
                            this.list.add(transitionInfo);
                            TransitionData.getInstance().replace(transitionInfo);
                        } else if (info != null) {
                            info.setUpdatetime(updateTime);
                            info.setCover(cover);
                            String localPath = info.getLocalPath();
                            if (FileUtils.isExist(localPath)) {
                                TransitionInfo transitionInfo = new TransitionInfo(file, cover, name, localPath, updateTime);
                                // A downloaded item also carries the filter id TransitionManager
                                // holds for its file value.
                                transitionInfo.setCoreFilterId(TransitionManager.getInstance().getFilterId(file));
                                this.list.add(transitionInfo);
                            } else {
                                // Local file gone: the stored record is replaced by one with an
                                // empty local path.
                                TransitionInfo transitionInfo = new TransitionInfo(file, cover, name, "", updateTime);
                                TransitionData.getInstance().replace(transitionInfo);
                                this.list.add(transitionInfo);
                            }
                        } else {
                            // Item not stored yet: listed with an empty local path but not written
                            // to TransitionData.
                            this.list.add(new TransitionInfo(file, cover, name, "", updateTime));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the download target: the transition directory, the MD5 of the download URL, then
     * .glsl when the file value contains "glsl" in any letter case, otherwise .jpg. Example: file
     * "Ripple.GLSL" gives dir/md5.glsl, while file "pack.zip" gives dir/md5.jpg before unzipping.
     */
    private String getFilterFilePath(TransitionInfo transitionInfo) {
        return PathUtils.getRdTransitionPath() + "/" + MD5.getMD5(transitionInfo.getUrl()) + (transitionInfo.getFile().toLowerCase().contains("glsl".toLowerCase()) ? ".glsl" : ".jpg");
    }

    /**
     * Starts a download of info's URL unless one is already tracked for effectid; a repeated
     * request only logs and no callback is called for it. On success the callback gets the same
     * info object with its local path set; cancel and failure both report R.string.download_failed
     * with the id.
     */
    @Override
    public void downTransition(final Context context, final int effectid, final TransitionInfo info, final IDownCallBack iDownCallBack) {
        // Created on first use; onCancel clears it but keeps the instance.
        if (mMapDown == null) {
            mMapDown = new HashMap<>();
        }
        if (!mMapDown.containsKey(Long.valueOf(effectid))) {
            LogUtil2.newBuilder(" getFilterFilePath(info)--").append(getFilterFilePath(info)).toString();
            String urlText = " info.getUrl()--" + info.getUrl();
            DownLoadUtils down;
            down = new DownLoadUtils(
                    context,
                    effectid,
                    info.getUrl(),
                    getFilterFilePath(info)
            );
            down.setConfig(0L, 50, 100);
            LogUtil.i(TAG, "downTransition: " + effectid);
            down.DownFile(
                    new IDownListener() {
                        @Override
                        public void Canceled(long id) {
                            String msg = "Canceled: " + id;
                            // Each end callback removes its entry so the same effect id can be
                            // requested again.
                            if (mMapDown != null)
                                mMapDown.remove(id);
                            iDownCallBack.downFailed((int) id, R.string.download_failed);
                        }

                        @Override
                        public void Finished(long id, String localPath) {
                            LogUtil.i(TAG, "Finished: " + localPath);
                            String msg = " localPath--" + localPath;
                            mMapDown.remove(id);
                            // The archive test looks at the file value from the reply, not at the
                            // downloaded file's extension, which getFilterFilePath sets to .jpg
                            // for such items.
                            if (info.getFile().toLowerCase().contains("zip".toLowerCase())) {
                                try {
                                    // Archives are unpacked into the filter directory and the
                                    // returned path replaces the download path. If unzip throws,
                                    // the download is reported as failed.
                                    localPath = FileUtils.unzip(localPath, PathUtils.getRdFilterPath());
                                    String unzipped = " localPath--" + localPath;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    iDownCallBack.downFailed((int) id, R.string.download_failed);
                                    return;
                                }
                            }
                            // The caller's info object is changed in place, so any list holding it
                            // sees the new local path.
                            info.setLocalPath(localPath);
                            iDownCallBack.downSuccessed((int) id, info);
                        }

                        @Override
                        public void onFailed(long id, int ErrorInfo) {
                            String msg = "onFailed: " + id + ErrorInfo;
                            if (mMapDown != null)
                                mMapDown.remove(id);
                            iDownCallBack.downFailed((int) id, R.string.download_failed);
                        }

                        @Override
                        public void onProgress(long id, int nPercent) {
                        }
                    }
            );

            // Registered after DownFile has been called, under the boxed effect id.
            mMapDown.put(Long.valueOf(effectid), down);
        } else {
            LogUtil2.newBuilder("download ").append(info.getUrl()).append("  is mMapDown").toString();
        }
    }

    @Override
    public boolean isWebTansition() {
        // Returns the field declared below; init resets it to false.
        return isWebTansition;
    }

    /**
     * Reset to false by init; no method in this class sets it to true.
     */
    public boolean isWebTansition = false;
    /**
     * Once true, getWebTransition skips both the network fetch and the cache read, so the list is
     * not rebuilt from web data again.
     */
    public boolean mLoadWebDataSuccessed = false;

    /**
     * Loads the catalogue from web data: a fresh fetch when no load has succeeded yet and the
     * device is connected, otherwise the text cached by an earlier fetch. Fetched text is parsed
     * first and cached afterwards, and the success flag is set only after the cache write.
     */
    private void getWebTransition(String url) {
        File cacheDir = mContext.getCacheDir();
        // The cache file name derives from the URL plus a fixed suffix, so each URL gets its own
        // file in the app cache directory.
        File file = new File(cacheDir, MD5.getMD5(url + "transition"));
        String logText = "f--" + file;
        if (!mLoadWebDataSuccessed && CoreUtils.checkNetworkInfo(mContext) != CoreUtils.UNCONNECTED) {
            String modeData = ModeDataUtils.getModeData(url, "transition");
            logText = "str--" + modeData;
            if (!TextUtils.isEmpty(modeData)) {
                // parseJson runs before the write; if the write throws, the flag stays false and
                // the cache branch below also runs, rebuilding the list from older cached text
                // when such a file exists.
                parseJson(modeData);
                try {
                    // URLEncoder output is plain ASCII on a single line; URLDecoder.decode in the
                    // cache branch reverses it, so both sides must use the same charset.
                    FileUtils.writeText2File(URLEncoder.encode(modeData, "UTF-8"), file.getAbsolutePath());
                    mLoadWebDataSuccessed = true;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        // Fallback when offline, when the fetch returned empty text, or when the cache write
        // failed.
        if (!mLoadWebDataSuccessed && file.exists()) {
            String text = FileUtils.readTxtFile(file.getAbsolutePath());
            try {
                text = URLDecoder.decode(text, "UTF-8");
                if (!TextUtils.isEmpty(text)) {
                    parseJson(text);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cancels every tracked download, forgets them and empties the shared list, which also empties
     * any list a callback already received. It is synchronized with the blocking initData, so it
     * cannot run in the middle of a rebuild.
     */
    @Override
    public synchronized void onCancel() {
        if (mMapDown != null && mMapDown.size() > 0) {
            Set<Map.Entry<Long, DownLoadUtils>> set = mMapDown.entrySet();
            if (set != null) {
                for (Map.Entry<Long, DownLoadUtils> entry : set) {
                    entry.getValue().setCancel();
                }
            }
            // Cleared after the loop, so a later request for any of these ids starts a new
            // download.
            mMapDown.clear();
        }

        if (list != null)
            list.clear();
    }

    /**
     * The url is not used; the local catalogue is built regardless and the web flag is reset to
     * false.
     */
    public void init(String url) {
        isWebTansition = false;
        initLocal();
    }

    /**
     * Asynchronous entry point: builds the non-random catalogue on a ThreadPoolUtils thread, then
     * calls onSuccess with the shared list on the Handler's thread.
     */
    @Override
    public void initData(final String url, final ICallBack callBack) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                LogUtil2.newBuilder("url-11--").append(url).toString();
                // This is the shared list field, not a copy. Overlapping calls rebuild the same
                // instance one at a time, and a later init or onCancel changes what a callback
                // already received.
                final List list = initData(url, false);
                // Posting moves the callback onto the thread that constructed this model.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil2.newBuilder("url-11--").append(list.size()).toString();
                        callBack.onSuccess(list);
                    }
                });
            }
        });
    }

    /**
     * Blocking builder: isRandom selects the 60-entry randomisation pool over the default
     * catalogue. Synchronized, so pool-thread calls and onCancel run one at a time on this object.
     */
    public synchronized List<TransitionInfo> initData(String url, boolean isRandom) {
        String s = "isRandom--" + isRandom;
        if (isRandom) {
            initRandom();
        } else {
            init(url);
        }
        return list;
    }
}
