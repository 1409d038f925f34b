/*
 * Drives a camera preview through native rendering code on the GL thread, with a RendererHost
 * supplying settings and receiving callbacks. onSurfaceCreated makes the native texture and its
 * SurfaceTexture, loads filters and sets renderState to 1. onSurfaceChanged records the surface
 * size and moves the state back to 2, so the native configuration is rebuilt. Every onDrawFrame
 * runs onDrawStep: state 1 advances to 2, state 2 configures the native side once all sizes are
 * known, and state 3 updates the camera texture, renders it and hands the shared previewFrame to
 * the host. Custom-frame bitmaps travel to native code through a main-thread handler, and lock
 * keeps size updates apart from reconfiguration.
 */
package com.rd.recorder;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.resources.LogUtil2;

import com.rd.lib.utils.DeviceSupportUtils;
import com.rd.lib.utils.FileUtils;
import com.rd.lib.utils.LogUtil;
import com.rd.recorder.api.IRecorderTextureCallBack;
import com.rd.recorder.model.PreviewSize;
import com.rd.recorder.widget.GLSurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GL2Renderer implements GLSurfaceView.Renderer {

    public static String TAG = "GL2Renderer";
    /**
     * A one-shot flag. The next state-3 draw clears the frame, calls host.onPause and then resets
     * it.
     */
    public boolean paused = false;
    public RendererHost host;

    /**
     * Passed to native rendering as pFilterParams; initFilters zeroes its first slot.
     */
    public int[] lookupFilters = null;
    /**
     * The path last given to loadLookupFilter. initFilters reloads a main filter id of 0x100 or
     * above from it.
     */
    public String filterPath;
    public String alienMaskPath = null;
    /**
     * Already swapped for camera orientation by updatePreviewSize. A value of -1 or 0 keeps state
     * 2 from configuring.
     */
    public int previewWidth, previewHeight;
    public int surfaceWidth, surfaceHeight;
    /**
     * The bitmap last sent with MSG_CUSTOM_FRAME_SET. It is recycled when a different live bitmap
     * replaces it.
     */
    public Bitmap lastCustomFrame = null;
    public Bitmap alienMaskBitmap;
    public long m_nNativeHandle = 0;
    public SurfaceTexture surfaceTexture;

    /**
     * 渲染器初始化状态
     */
    public int renderState;
    /**
     * 显示滤镜效果
     */
    public int[] filterIds;
    /**
     * 滤镜强度
     */
    public double zoom = 1;
    /**
     * 纹理ID
     */
    public int textureId;
    /**
     * 矩阵
     */
    public final float[] transformMatrix = new float[16];
    /**
     * 任务
     */
    public Runnable customFrameLoader = new Runnable() {

        // Runs on the main thread after onDrawStep posts it each non-beautify frame. It only
        // queues messages, and handleMessage passes them to native code.
        @Override
        public void run() {
            if (customData != null) {
                Bitmap bmp = customData.getBmp();
                if (bmp == null || bmp.isRecycled()) {
                    // release customFrame
                    handler.obtainMessage(MSG_CUSTOM_FRAME_CLEAR).sendToTarget();
                } else {
                    // The previous bitmap is recycled only when a different, live bitmap replaces
                    // it, so the bitmap just sent is never recycled here. A set message still
                    // queued for it is dropped first.
                    if (lastCustomFrame != null && lastCustomFrame != bmp && !lastCustomFrame.isRecycled()) {
                        handler.removeMessages(MSG_CUSTOM_FRAME_SET, lastCustomFrame);
                        lastCustomFrame.recycle();
                    }
                    // The bitmap travels as msg.obj, which lets removeMessages find and drop this
                    // message if a newer bitmap arrives first.
                    handler.obtainMessage(MSG_CUSTOM_FRAME_SET, bmp).sendToTarget();
                    lastCustomFrame = bmp;
                }
            } else {
                // release customFrame
                handler.obtainMessage(MSG_CUSTOM_FRAME_CLEAR).sendToTarget();
            }
        }
    };
    /**
     * The source of custom frames. When null, every loader run sends a clear message.
     */
    public ICustomData customData;
    /**
     * Changed only in handleMessage: true after a set, false after a clear.
     */
    public boolean customFrameReady = false;

    public final int MSG_CUSTOM_FRAME_SET = 56;
    public final int MSG_CUSTOM_FRAME_CLEAR = 57;

    /**
     * 在主線程初始化自定義畫面
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        // Inside this anonymous Handler, synchronized (this) locks the Handler object, not the
        // renderer or lock.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CUSTOM_FRAME_CLEAR:
                    synchronized (this) {
                        if (customFrameReady) {
                            customFrameReady = false;
                        }
                        initilizeCustomFrameBmp(null);
                    }
                    break;
                case MSG_CUSTOM_FRAME_SET:
                    synchronized (this) {
                        initilizeCustomFrameBmp((Bitmap) msg.obj);
                        if (!customFrameReady) {
                            customFrameReady = true;
                        }
                    }
                    break;
            }
            // Drops loader runs still queued, so the loader posted on every frame does not pile up
            // behind these messages.
            handler.removeCallbacks(customFrameLoader);
        }
    };
    public boolean pendingInit = true;
    public boolean active = true;
    /**
     * Held while updatePreviewSize changes sizes and while state 2 reads them to configure, so
     * configuration never sees half-updated sizes.
     */
    public final Object lock = new Object();

    /**
     * 一帧畫面
     */
    public PreviewFrameData previewFrame = new PreviewFrameData();

    /**
     * 矩形框
     */
    public boolean targetDirty = false;
    /**
     * Set by requestPlayerInit and onSurfaceChanged, and consumed by the next draw, which runs
     * initPlayer on the render thread.
     */
    public boolean playerPending = false;
    /**
     * Counts host frames withheld in beautify mode; setPaused resets it to 0.
     */
    public int skippedFrames = 0;
    /**
     * True when the device check fails. The first beautify frame after each setPaused is then not
     * passed to onFrameReady.
     */
    public boolean skipFirstFrame = true;

    /**
     * Gates onFrameReady; onSurfaceCreated sets it back to true.
     */
    public boolean hostCallbackEnabled = true;
    /**
     * 是否只用美颜
     */
    public boolean useBeautify = false;

    /**
     * With beautify enabled, filterIds gets a second entry, 0x10002, after the main filter slot 0.
     */
    public GL2Renderer(final RendererHost h, String alienMaskPath) {
        this.alienMaskPath = alienMaskPath;
        this.host = h;
        if (host.isBeautifyEnabled()) {
            filterIds = new int[]{0, 0x10002};
        } else {
            filterIds = new int[]{0};
        }
        //检测是否需要跳过首帧
        skipFirstFrame = !DeviceSupportUtils.checkSupportAllKeyFrame();
    }

    /**
     * If the host has no players yet, nothing happens, and because playerPending was already
     * cleared there is no retry until init is requested again.
     */
    private void initPlayerIfReady() {
        if (host.getPlayers() != null) {
            initPlayer(host.getPlayers());
        }
    }

    @SuppressLint("NewApi")
    private void onDrawStep() {

        // The target rectangle is sent only when marked dirty; a null rectangle turns the target
        // off.
        if (targetDirty) {
            targetDirty = false;
            RectF targetRect = host.getTargetRect();
            if (targetRect != null) {
                setCameraTarget(true, targetRect.left, targetRect.top, targetRect.right, targetRect.bottom);
            } else {
                setCameraTarget(false, 0, 0, 0, 0);
            }

        }
        // The zoom offset, unlike the target, is sent on every draw.
        setCameraTargetOffset(host.getZoom());

        if (playerPending) {
            playerPending = false;
            initPlayerIfReady();
        }
        // renderState: 1 means the texture exists, 2 means native configuration is pending, 3
        // means the preview is rendering.
        switch (renderState) {
            // State 1 only advances, so configuration happens on the next frame at the earliest.
            case 1:
                renderState = 2;
                return;
            case 2:
                // need reintilization
                if (previewWidth <= 0 || previewHeight <= 0 || surfaceWidth <= 0 || surfaceHeight <= 0) {
                    return;
                }
                synchronized (lock) {
                    // The camera id is passed on as the camera degree, the same value
                    // updatePreviewSize tests with % 180.
                    int cameraDgree = host.getCameraId();
                    PreviewSize previewSize = new PreviewSize();
                    previewSize.setSurfaceSize(surfaceWidth, surfaceHeight);
                    previewSize.setPreviewSize(previewWidth, previewHeight);
                    previewSize.setFacingFront(facingFront);
                    RecorderSettings.RenderConfig config = host.getConfig();
                    initilizeConfiguration(previewSize.toArray(), cameraDgree, config.rotationDegree, config.renderMode);
                    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                    renderState = 3;
                    host.onFacingChanged(false);
                    // With a texture callback, the first state-3 frame takes the paused path,
                    // which calls host.onPause.
                    if (host.getTextureCallback() != null) {
                        setPaused(true);
                    }
                }
                break;
            case 3:
                // State 0 is reported on every state-3 draw, before anything is rendered.
                notifyHost(this, 0);
                if (surfaceTexture != null) {
                    // The host's lock serializes texture updates with whatever the host does under
                    // that same lock.
                    synchronized (host.getLock()) {
                        surfaceTexture.updateTexImage();
                    }
                    // While stopping, frames are only cleared: nothing is rendered and the host
                    // gets no frame.
                    if (host.isStopping()) {
                        setPaused(true);
                        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                        GLES20.glFlush();
                        GLES20.glFinish();
                    } else {
                        // After this branch paused is false again, so the next frame renders
                        // unless host.isPaused still returns true.
                        if (paused || host.isPaused()) {
                            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                            GLES20.glFlush();
                            GLES20.glFinish();
                            renderFrameFace(null);
                            host.onPause();
                            setPaused(false);
                        } else {
                            surfaceTexture.getTransformMatrix(transformMatrix);
                            previewFrame.transformMatrix = transformMatrix;
                            previewFrame.filterIds = filterIds;
                            previewFrame.lookupFilters = lookupFilters;
                            previewFrame.zoom = zoom;
                            useBeautify = host.shouldUseBeautify();
                            // The beautify path requires a texture callback. If the callback
                            // returns textureId itself, the extra texture is 0; otherwise its
                            // texture is drawn as the extra one.
                            if (useBeautify) {
                                // use beautify function call back
                                int texture = host.getTextureCallback().onDrawFrame(textureId, transformMatrix, 1);
                                if (texture != textureId) {
                                    previewFrame.extraTextureId = texture;
                                    previewFrame.beautyMode = 0;
                                } else {
                                    previewFrame.extraTextureId = 0;
                                    previewFrame.beautyMode = 0;
                                    texture = 0;
                                }
                                renderPreivewData(this.filterIds, previewFrame.lookupFilters, previewFrame.zoom,
                                        previewFrame.transformMatrix, host.getRotation(), texture, 0, host.getMatrix(),
                                        host.getBeautyLevel());
                            } else {
                                // previewFrame records beautyMode 1 here while the native call
                                // gets 0; renderPreview later passes the recorded value.
                                handler.post(customFrameLoader);

                                renderFrameFace(host.getFaceBitmap());
                                renderPreivewData(this.filterIds, previewFrame.lookupFilters, previewFrame.zoom,
                                        previewFrame.transformMatrix, host.getRotation(), 0, 0, host.getMatrix(),
                                        host.getBeautyLevel());
                                previewFrame.extraTextureId = 0;
                                previewFrame.beautyMode = 1;
                            }
                            // The same previewFrame instance goes to the host on every frame, so
                            // its fields are overwritten by the next draw.
                            previewFrame.renderer = this;
                            if (hostCallbackEnabled) {
                                if (useBeautify) {
                                    // For example, after onSurfaceChanged calls setPaused(true),
                                    // the first beautify frame is withheld and the second is
                                    // delivered.
                                    if (skipFirstFrame && skippedFrames < 1) {
                                        skippedFrames++;
                                    } else {
                                        host.onFrameReady(this, EGL14.eglGetCurrentContext(), surfaceTexture, previewFrame);
                                    }
                                } else {
                                    host.onFrameReady(this, EGL14.eglGetCurrentContext(), surfaceTexture, previewFrame);
                                }
                            }
                        }
                    }
                }
                break;

        }
    }

    /**
     * Asset names such as "3-warm" give filter id 3 from the text before the first '-' and load
     * from "filter/" plus the name. A name whose prefix is not a number is skipped by the inner
     * catch, and the first name that parses is the one selected with isFirstFilter true.
     */
    private void initFilters() {
        try {
            String[] filterPaths = host.getFilterPaths();
            if (filterPaths != null && filterPaths.length > 0) {
                boolean isFirstFilter = true;
                for (String filePath : filterPaths) {
                    try {
                        String[] filterSet = filePath.split("-");
                        if (filterSet.length > 0) {
                            int filterId = Integer.parseInt(filterSet[0]);
                            host.selectFilter(filterId, isFirstFilter);
                            loadFilter(filterId, "filter/" + filePath);
                            isFirstFilter = false;
                        }
                    } catch (Exception e) {
                    }

                }
            } else {
                host.onNoFilters();
            }
            // Map keys are parsed as decimal filter ids and each value is used as the stream name.
            Map<String, String> externalFilters = host.getFilterMap();
            if (externalFilters != null) {
                for (String key : externalFilters.keySet()) {
                    loadFilter(Integer.parseInt(key), externalFilters.get(key));
                }
            }
        } catch (IOException e) {
        }
        // The lookup slot is zeroed after every filter has loaded.
        if (lookupFilters != null) {
            lookupFilters[0] = 0;
        }
        if (filterIds != null) {
            int fid;
            // A main filter id of 0x100 or above is reloaded into that id as a lookup from the
            // remembered path.
            if ((fid = filterIds[0]) >= 0x100) {
                LogUtil.i(TAG, LogUtil2.newBuilder("initializeAllFilters: ").append(Arrays.toString(filterIds))
                        .append("   ").append(filterPath).toString());
                loadLookupFilter(fid, filterPath);
            }
        }
    }

    /**
     * Only flags the request; initPlayer runs on the next draw.
     */
    public void requestPlayerInit() {
        playerPending = true;
    }

    /**
     * 渲染器初始化状态
     */
    public void initTexture() {
        // Only textureId changes here. surfaceTexture stays bound to the texture it was created
        // with in onSurfaceCreated.
        textureId = initilize();
        renderState = 1;
        notifyHost(this, 1);
    }

    /**
     * Changing filters resets the filter strength to 1.
     */
    public void setFilterIds(int[] filterIds) {
        this.filterIds = filterIds;
        zoom = 1.0d;
    }

    /**
     * Try to update the size reported by camera
     * 变化预览尺寸
     */
    public void updatePreviewSize() {
        // Sizes are swapped for a camera id not divisible by 180: a 1280x720 preview with id 90
        // gives previewWidth 720 and previewHeight 1280. A renderer in state 3 drops to 2 so the
        // next draw reconfigures, and states 0 and 1 are left alone.
        synchronized (lock) {
            PreviewSize recordSize = host.getPreviewSize();
            int cameraId = host.getCameraId();

            if (renderState > 2) {
                renderState = 2;
            }
            if (cameraId % 180 != 0) {
                previewWidth = recordSize.getHeight();
                previewHeight = recordSize.getWidth();
            } else {
                previewWidth = recordSize.getWidth();
                previewHeight = recordSize.getHeight();
            }
            if (renderState < 2) {
                // has not initilize jni data
            } else {
                renderState = 2;
            }
            // State 1 is reported even when the renderer was already rendering.
            notifyHost(this, 1);
        }
    }

    /**
     * Negative sizes hold state 2 until updatePreviewSize supplies real ones.
     */
    public void resetPreviewSize() {
        previewHeight = -1;
        previewWidth = -1;
    }

    public void setTargetDirty() {
        targetDirty = true;
    }

    public int getTextureId() {
        return textureId;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    /**
     * Resetting skippedFrames makes the skip-first-frame rule apply again after every pause
     * change.
     */
    public void setPaused(boolean b) {
        skippedFrames = 0;
        paused = b;
    }

    /**
     * The lookup goes into slot 0x100 through the single-argument loadLookupFilter, and filter
     * strength resets to 1.
     */
    public void setLookupPath(String lookupPath) {
        loadLookupFilter(lookupPath);
        zoom = 1.0d;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        onDrawStep();
    }

    /**
     * The decoded bitmap is copied at 4 bytes per pixel, so a 512x512 image gives a 1,048,576-byte
     * buffer for the native lookup. The result is true only when an exception is thrown; a missing
     * file and a successful load both return false. filterPath is updated even when native
     * initialization fails.
     */
    private boolean loadLookupFilter(int filterId, String path) {
        try {
            if (!TextUtils.isEmpty(path) && FileUtils.isExist(path)) {
                Bitmap bmp = BitmapFactory.decodeFile(path);
                ByteBuffer rawData = ByteBuffer.allocate(bmp.getWidth() * bmp.getHeight() * 4);
                bmp.copyPixelsToBuffer(rawData);
                bmp.recycle();
                byte[] buffer = rawData.array();
                filterPath = path;
                if (initilizeFilterLookup(filterId, buffer) < 0)
                    LogUtil.e(TAG, "initializeFilterLookup camera filter failed!");
                rawData.clear();
            } else {
                return false;
            }
        } catch (Exception e) {
            return true;
        }

        return false;
    }

    /**
     * Only stores the arrays and strength; nothing is loaded into native code.
     */
    public void setFilters(int[] filterIds, int[] lookFilters, double zoom) {
        this.filterIds = filterIds;
        lookupFilters = lookFilters;
        this.zoom = zoom;
    }

    /**
     * Both arrays must have a first element, because their first ids name the slots the two images
     * load into.
     */
    public void setFilters(String filterPath, int[] filterIds, String lookupPath, int[] lookupFilters,
                           double zoom) {
        loadLookupFilter(filterIds[0], filterPath);
        loadLookupFilter(lookupFilters[0], lookupPath);
        // The main filter's path, not the lookup's, is the one initFilters reloads.
        this.filterPath = filterPath;
        this.filterIds = filterIds;
        this.lookupFilters = lookupFilters;
        this.zoom = zoom;
    }

    /**
     * 滤镜ID
     */
    public int getFilterId() {
        // 0 when no filters are set.
        return filterIds != null ? filterIds[0] : 0;
    }

    /**
     * Read in state 2 when the native configuration is built.
     */
    public boolean facingFront;

    /**
     * The native side receives the new facing at once, together with the current camera id.
     */
    public void setFacingFront(boolean facingFront) {
        this.facingFront = facingFront;
        setFacingFrontCamera(this.facingFront, host.getCameraId());
    }

    private native int initilizeConfiguration(int[] previewSize, int cameraDegree, int rotationDegree,
                                              int renderMode);

    /**
     * Returns the texture id that onSurfaceCreated wraps in the SurfaceTexture.
     */
    private native int initilize();

    private native int initilizeFilter(int filterId, byte[] buffers);

    private native int initilizeFilterLookup(int filterId, byte[] buffers);

    public native void initilizeCustomFrameBmp(Bitmap bmp);

    public native void initilizeAlienMaskBmp(Bitmap bmp);

    public native void renderFrameFace(Bitmap faces);

    /**
     * set rectangle
     *
     * @param enabled draw a rectangle, disable to restore
     */
    private native int setCameraTarget(boolean enabled, float left, float top, float right, float bottom);

    private native void setCameraTargetOffset(float zoom);

    private native int renderPreivewData(int[] pFilterIds, int[] pFilterParams, double zoom,
                                         float[] rotationMatrix, int renderMode, int extraTextureId, int beautyMode,
                                         float[] textureMatrix, float beautyLevel);

    private native void release();

    public native void renderOSD(Bitmap bmp, int x, int y);

    /**
     * State 1 follows texture creation and size changes; state 0 follows each state-3 draw.
     */
    private void notifyHost(final GL2Renderer r, int state) {
        host.onRendererStateChanged(r, state);
    }

    private boolean loadLookupFilter(String path) {
        // A lookup loaded by path alone goes into slot 0x100, the lowest id initFilters reloads.
        return loadLookupFilter(0x100, path);
    }

    /**
     * The alien mask is decoded before native initialization but handed over only after it, and a
     * decode failure just leaves it null. The texture, SurfaceTexture and state 1 come before
     * initFilters, and the host learns of the surface afterwards.
     */
    @Override
    @SuppressLint("NewApi")
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        if (!TextUtils.isEmpty(alienMaskPath)) {
            try {
                alienMaskBitmap = BitmapFactory.decodeFile(alienMaskPath);
            } catch (Exception e) {
                e.printStackTrace();
                alienMaskBitmap = null;
            }
        }

        int sdkVersion = Build.VERSION.SDK_INT;
        hostCallbackEnabled = true;
        if (host.getTextureCallback() != null) {
            onPlayerInitStub();
        }
        textureId = initilize();
        surfaceTexture = new SurfaceTexture(textureId);
        renderState = 1;
        initFilters();

        int sdkVersionAfterFilters = Build.VERSION.SDK_INT;
        host.onSurfaceCreated(this, surfaceTexture, EGL14.eglGetCurrentContext(), textureId);
        notifyHost(this, 1);
        if (alienMaskBitmap != null) {
            initilizeAlienMaskBmp(alienMaskBitmap);
        }
        host.onHostStep();
        // This clear colour is transparent, while the other clears in this class use opaque black.
        GLES20.glClearColor(0f, 0f, 0f, 0f);
    }

    /**
     * Pausing and then updatePreviewSize make the next draws clear once and reconfigure. The
     * player and target are refreshed on the next draw.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        surfaceWidth = width;
        surfaceHeight = height;
        host.onFacingChanged(false);
        host.onViewReady();
        setPaused(true);
        updatePreviewSize();
        host.onRenderStart();
        playerPending = true;
        targetDirty = true;
    }

    /**
     * The host is told before anything is torn down. The frame listener is detached before the
     * SurfaceTexture is released, and then native state and the mask bitmap go.
     */
    @Override
    public void onSurfaceDestroyed(GL10 gl) {

        host.onRendererDestroyed(this);
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
            surfaceTexture = null;
        }
        release();
        if (alienMaskBitmap != null) {
            if (!alienMaskBitmap.isRecycled()) {
                alienMaskBitmap.recycle();
            }
            alienMaskBitmap = null;
        }
    }

    /**
     * The renderer's source of settings and its sink for state, surface and frame events; getLock
     * guards updateTexImage.
     */
    public interface RendererHost {
        String[] getFilterPaths() throws IOException;

        Map<String, String> getFilterMap();

        List<String> selectFilter(int key, boolean b);

        RectF getTargetRect();

        RecorderSettings.RenderConfig getConfig();

        InputStream openFilterStream(String fileName) throws IOException;

        IRecorderTextureCallBack getTextureCallback();

        int getRotation();

        boolean isBeautifyEnabled();

        boolean shouldUseBeautify();

        float[] getMatrix();

        float getZoom();

        Object getLock();

        int getCameraId();

        RdMediaPlayer[] getPlayers();

        boolean isPaused();

        float getBeautyLevel();

        boolean isStopping();

        Bitmap getFaceBitmap();

        void onHostStep();

        void onPause();

        void onNoFilters();

        void onFrameReady(GL2Renderer renderer, EGLContext eglGetCurrentContext, SurfaceTexture st, PreviewFrameData frame);

        void onFacingChanged(boolean front);

        void onViewReady();

        void onRendererDestroyed(GL2Renderer renderer);

        void onRendererStateChanged(GL2Renderer renderer, int state);

        void onRenderStart();

        PreviewSize getPreviewSize();

        void onSurfaceCreated(GL2Renderer renderer, SurfaceTexture surfaceTexture, EGLContext eglGetCurrentContext, int textureId);

    }

    /**
     * 播放器数据初始化
     */
    private native int initPlayer(RdMediaPlayer[] players);

    private void onPlayerInitStub() {
    }

    /**
     * Replays a captured frame using its stored filters, matrix, extra texture and beauty mode,
     * but the host's current rotation, matrix and beauty level. A null frame is ignored.
     */
    public void renderPreview(PreviewFrameData previewFrame) {
        if (previewFrame != null) {
            renderPreivewData(previewFrame.filterIds, previewFrame.lookupFilters, previewFrame.zoom,
                    previewFrame.transformMatrix, host.getRotation(), previewFrame.extraTextureId,
                    previewFrame.beautyMode, host.getMatrix(), host.getBeautyLevel());
        }
    }


    /**
     * The buffer is sized by is.available() and filled by a single read. The result is true only
     * when an exception occurred, and a native failure is only logged.
     */
    private boolean loadFilter(int filterId, String fileName) {
        boolean error = false;
        try {
            InputStream is = host.openFilterStream(fileName);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            if (initilizeFilter(filterId, buffer) < 0)
                LogUtil.e(TAG, "Initilize camera filter failed!");
        } catch (Exception e) {
            error = true;
        }
        return error;
    }

    private native void setFacingFrontCamera(boolean front, int cameraDgree);

}
