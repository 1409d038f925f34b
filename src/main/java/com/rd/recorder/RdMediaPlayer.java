/*
 * Wraps a native playback engine behind a MediaPlayer-style API, with an Android MediaPlayer in
 * mediaPlayer used as the fallback whenever the native handle m_nNativeContext is zero.
 * setDataSource builds an EventHandler on a looper and passes native_setup a weak reference to
 * this object. Native code then reports events through postEventFromNative, which queues them on
 * that handler, so listener callbacks and the prepared, size and error state updates all happen on
 * the handler's thread. The usual order is setDataSource, prepareAsync, waiting for the prepared
 * event, then start. While playing, progressRunnable reports the position; pause, stop, reset,
 * release, completion and error cancel it. Mix-target calls act only once the player is prepared.
 */
package com.rd.recorder;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;

public class RdMediaPlayer {

    public SurfaceHolder surfaceHolder;
    public MediaPlayer mediaPlayer;
    public EventHandler eventHandler;
    /**
     * Only read here, never written by the Java code: nonzero selects the native path in every
     * branching method, and zero makes the event handler drop all messages.
     */
    public long m_nNativeContext;
    /**
     * Set by the prepared event and cleared by error, reset and release; setMixVideoTarget and
     * setMixVideoTargetOff do nothing while it is false.
     */
    public boolean prepared;
    /**
     * Passed to native code only inside setDataSource, so setEnableDropFrame must be called before
     * setDataSource to take effect.
     */
    public boolean dropFrameEnabled;
    public OnCompletionListener completionListener;
    public OnErrorListener errorListener;
    public OnInfoListener infoListener;
    public OnPreparedListener preparedListener;
    public OnVideoSizeChangedListener videoSizeChangedListener;
    public OnProgressListener progressListener;
    public Surface surface;
    /**
     * Static, so every instance shares one counter. Each prepared event sends the current value to
     * native code and then increments it, so the first player prepared in the process gets 1 and
     * the second gets 2.
     */
    public static int audioMixIndex = 1;
    public boolean muted = false;

    // Reports the playback position every 300 ms while playing
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressListener != null) {
                progressListener.onProgress(getCurrentPosition());
            }
            if (eventHandler != null) {
                // Removing before re-posting leaves at most one pending copy. If start() is called
                // twice, two copies are queued; the first to run removes the other and posts one,
                // so reports settle back to one every 300 ms.
                eventHandler.removeCallbacks(progressRunnable);
                eventHandler.postDelayed(progressRunnable, 300);
            }
        }
    };

    /**
     * native_init runs for every instance, but no per-player native setup exists until
     * setDataSource calls initNative. The size starts at 1x1, the same value resetVideoSize
     * restores.
     */
    public RdMediaPlayer() {
        videoWidth = 1;
        videoHeight = 1;
        prepared = false;
        native_init();
    }

    public interface OnPreparedListener {
        void onPrepared(RdMediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(RdMediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(RdMediaPlayer mp, int percent);
    }

    public interface OnErrorListener {
        boolean onError(RdMediaPlayer mp, int what, int extra);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(RdMediaPlayer mp, int width, int height);
    }

    public interface OnInfoListener {
        boolean onInfo(RdMediaPlayer mp, int what, int extra);
    }

    public interface OnProgressListener {
        void onProgress(int msec);
    }

    private void setDataSourceInternal(String path, boolean b) {
        // A null path throws NullPointerException here, before any handler or native setup is
        // created.
        path = path.trim();
        // Each call replaces eventHandler and repeats native_setup, so messages still queued on a
        // previous handler are handled by that old handler.
        initNative();
        // If native setup leaves the handle at zero, neither the drop-frame flag nor the path
        // reaches native code, and no error is raised.
        if (m_nNativeContext != 0) {
            native_enableDropFrame(dropFrameEnabled);
            native_setDataSource(path);
        }
    }

    public final void setAutoRepeat(boolean isRepeat) {
        native_setAutoRepeat(isRepeat);
    }

    public static final int MEDIA_INFO_UNKNOWN = 1;

    public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;

    public static final int MEDIA_INFO_BUFFERING_START = 701;

    public static final int MEDIA_INFO_BUFFERING_END = 702;

    public static final int MEDIA_INFO_BAD_INTERLEAVING = 800;

    public static final int MEDIA_INFO_NOT_SEEKABLE = 801;

    public static final int MEDIA_INFO_METADATA_UPDATE = 802;

    public int videoWidth;

    public int videoHeight;

    private void resetVideoSize() {
        videoWidth = 1;
        videoHeight = 1;
    }

    private void initNative() {
        // Uses the calling thread's looper when it has one, otherwise the main looper, so listener
        // callbacks run on the thread that set the data source or on the main thread.
        Looper looper = Looper.myLooper();
        if (looper != null) {
            eventHandler = new EventHandler(this, looper);
        } else {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                eventHandler = new EventHandler(this, mainLooper);
            } else {
                eventHandler = null;
            }
        }
        // The weak reference lets this object be garbage-collected even while native code holds
        // the reference; postEventFromNative checks whether it has been cleared.
        native_setup(new WeakReference<>(this), recordermainif.getInstance().getSetupFlag());
    }

    /**
     * Entry point for native callbacks. Events for a collected player, or for one without a
     * handler, are discarded rather than delivered.
     */
    public static void postEventFromNative(Object weakThis, int what, int arg1, int arg2, Object obj) {
        RdMediaPlayer mediaplayer = (RdMediaPlayer) ((WeakReference) weakThis).get();
        if (mediaplayer != null && mediaplayer.eventHandler != null) {
            Message message = mediaplayer.eventHandler.obtainMessage(what, arg1, arg2, obj);
            mediaplayer.eventHandler.sendMessage(message);
        }
    }

    @SuppressLint("HandlerLeak")
    public class EventHandler extends Handler {

        public RdMediaPlayer player;

        public EventHandler(RdMediaPlayer player, Looper looper) {
            super(looper);
            this.player = player;
        }

        @Override
        public void handleMessage(Message message) {
            // Messages that arrive while the native handle is zero are ignored, even ones already
            // queued before it reached zero.
            if (player.m_nNativeContext == 0) {
                return;
            }

            switch (message.what) {
                case 0:
                    break;

                // prepared
                case 1:
                    // The prepared event carries the video width in arg1 and the height in arg2.
                    videoWidth = message.arg1;
                    videoHeight = message.arg2;
                    prepared = true;
                    setAudioMixIndex(audioMixIndex);
                    audioMixIndex++;
                    if (preparedListener != null) {
                        preparedListener.onPrepared(player);
                        // The player is registered with the shared recorder instance here only
                        // when a prepared listener is set; otherwise registration waits for
                        // setMixVideoTarget.
                        recordermainif.getInstance().addPlayer(RdMediaPlayer.this);
                    }
                    break;

                // playback completed
                case 2:
                    // After completion the progress reports stop, but prepared stays true.
                    if (completionListener != null) {
                        completionListener.onCompletion(player);
                    }
                    if (eventHandler != null) {
                        removeCallbacks(progressRunnable);
                    }
                    break;

                // video size changed
                case 5:
                    videoWidth = message.arg1;
                    videoHeight = message.arg2;
                    if (videoSizeChangedListener != null) {
                        videoSizeChangedListener.onVideoSizeChanged(player, videoWidth, videoHeight);
                    }
                    break;

                // error
                case 100:
                    String s = m_nNativeContext + "->Error (" + message.arg1 + "," + message.arg2 + ")";
                    prepared = false;
                    if (errorListener != null) {
                        errorListener.onError(player, message.arg1, message.arg2);
                    }
                    if (eventHandler != null) {
                        removeCallbacks(progressRunnable);
                        break;
                    }
                    break;

                // info
                case 200:
                    if (message.arg1 != 700) {
                        new StringBuilder("Info (").append(message.arg1).append(",").append(message.arg2).append(")").toString();
                    }
                    // The boolean that onInfo returns is not used; an arg1 of 700 is
                    // MEDIA_INFO_VIDEO_TRACK_LAGGING.
                    if (infoListener != null) {
                        infoListener.onInfo(player, message.arg1, message.arg2);
                    }
                    break;

                default:
                    new StringBuilder("Unknown message type ").append(message.what).toString();
                    break;
            }
        }
    }

    @Override
    public void finalize() {
        // Native resources are released at finalization only when a native handle exists; the
        // fallback MediaPlayer is not touched here.
        if (m_nNativeContext != 0) {
            native_finalize();
        }
    }

    /**
     * Returns -1 when neither backend is available, unlike getDuration, which returns 0 in that
     * case.
     */
    public final int getCurrentPosition() {
        if (m_nNativeContext != 0) {
            return native_getCurrentPosition();
        } else if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return -1;
        }
    }

    public final int getDuration() {
        if (m_nNativeContext != 0) {
            return native_getDuration();
        } else if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    /**
     * Returns false when neither backend is available.
     */
    public final boolean isPlaying() {
        if (m_nNativeContext != 0) {
            return native_isPlaying();
        } else if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        } else {
            return false;
        }
    }

    public final void pause() {
        checkState("pause");
        if (m_nNativeContext != 0) {
            native_pause();
            if (eventHandler != null) {
                eventHandler.removeCallbacks(progressRunnable);
            }
        } else if (mediaPlayer != null) {
            mediaPlayer.pause();
            if (eventHandler != null) {
                eventHandler.removeCallbacks(progressRunnable);
            }
        }
    }

    public final void prepareAsync() {
        if (m_nNativeContext != 0) {
            native_prepareAsync();
        } else if (mediaPlayer != null) {
            mediaPlayer.prepareAsync();
        }
    }

    /**
     * The player is removed from the shared recorder registry and every listener is cleared before
     * the backend is released. Events still queued afterwards therefore reach no callback, though
     * a size event can still overwrite videoWidth and videoHeight.
     */
    public void release() {
        checkState("release");
        resetVideoSize();
        recordermainif.getInstance().removePlayer(RdMediaPlayer.this);
        prepared = false;
        completionListener = null;
        errorListener = null;
        infoListener = null;
        preparedListener = null;
        videoSizeChangedListener = null;
        progressListener = null;
        if (m_nNativeContext != 0) {
            native_release();
        } else if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (eventHandler != null) {
            eventHandler.removeCallbacks(progressRunnable);
        }
        surface = null;
        surfaceHolder = null;
        System.gc();
    }

    /**
     * The progress runnable is cancelled before the backend resets. The size goes back to 1x1
     * until the next prepared event reports real dimensions.
     */
    public final void reset() {
        checkState("reset");
        prepared = false;
        if (eventHandler != null) {
            eventHandler.removeCallbacks(progressRunnable);
        }
        if (m_nNativeContext != 0) {
            native_reset();
        } else if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        resetVideoSize();
    }

    /**
     * The position is in milliseconds and goes to whichever backend is active; there is no range
     * check here.
     */
    public final void seekTo(int msec) {
        checkState("seekTo:" + msec);
        if (m_nNativeContext != 0) {
            native_seekTo(msec);
        } else if (mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
        }
    }

    public void setAudioMixIndex(int audioMixIndex) {
        native_setAudioMixIndex(audioMixIndex);
    }

    public final void setCompletionListener(OnCompletionListener onCompletionListener) {
        completionListener = onCompletionListener;
    }

    public final void setDataSource(String path) {
        setDataSourceInternal(path, false);
    }

    public final void setEnableDropFrame(boolean enabled) {
        dropFrameEnabled = enabled;
    }

    /**
     * A null holder detaches the native video surface; the fallback player receives the holder as
     * given.
     */
    public final void setDisplay(SurfaceHolder surfaceholder) {
        surfaceHolder = surfaceholder;
        if (m_nNativeContext != 0) {
            if (surfaceHolder == null) {
                native_setVideoSurface(null);
            } else {
                native_setVideoSurface(surfaceHolder.getSurface());
            }
        } else if (mediaPlayer != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    public final void setErrorListener(OnErrorListener onErrorListener) {
        errorListener = onErrorListener;
    }

    public final void setInfoListener(OnInfoListener onInfoListener) {
        infoListener = onInfoListener;
    }

    public final void setMixVideoTarget(RectF rectf) {
        setMixVideoTarget(rectf, false);
    }

    /**
     * A rectangle with positive width and height turns mixing on and registers the player. For
     * example, RectF(10, 20, 110, 70) sends x=10, y=20, width=100, height=50. A null or zero-area
     * rectangle turns mixing off and unregisters the player. Before the prepared event, neither
     * happens.
     */
    public final void setMixVideoTarget(RectF rectf, boolean needPTS) {
        if (prepared) {
            if (rectf != null && rectf.width() > 0 && rectf.height() > 0) {
                native_setVideoMixTarget(true, rectf.left, rectf.top, rectf.width(), rectf.height(), needPTS);
                recordermainif.getInstance().addPlayer(RdMediaPlayer.this);
            } else {
                native_setVideoMixTarget(false, 0.0F, 0.0F, 0.0F, 0.0F, false);
                recordermainif.getInstance().removePlayer(RdMediaPlayer.this);
            }
        } else {
            new StringBuilder("unprepared, state is ").append(prepared).toString();
        }
    }

    /**
     * Forwarded to native code only after the prepared event; earlier calls have no effect.
     */
    public final void setMixVideoTargetOff(float x) {
        if (prepared) {
            native_setVideoMixTargetOff(x);
        } else {
            new StringBuilder("setMixVideoTargetOff, state is ").append(prepared).toString();
        }
    }

    /**
     * The muted flag is stored even though the native call is not guarded by the native handle.
     */
    public final void setMute(boolean state) {
        muted = state;
        native_mute(state);
    }

    public final void setPreparedListener(OnPreparedListener onpreparedlistener) {
        preparedListener = onpreparedlistener;
    }

    public final void setProgressListener(OnProgressListener onProgressListener) {
        progressListener = onProgressListener;
    }

    /**
     * There is no fallback path: the rate range applies only to the native engine.
     */
    public final void setRateRange(long s, long e, float speed) {
        if (m_nNativeContext != 0) {
            native_setRateRange(s, e, speed);
        }
    }

    /**
     * The surface is kept in a field as well as passed to the active backend; release clears the
     * field.
     */
    public final void setSurface(Surface surface) {
        this.surface = surface;
        if (m_nNativeContext != 0) {
            native_setVideoSurface(surface);
        } else if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    /**
     * Forwarded straight to native code without checking the handle or prepared state.
     */
    public final void setTimeRange(int s, int e) {
        native_setTimeRange(s, e);
    }

    /**
     * The first progress report comes 100 ms after start and later ones every 300 ms. If neither
     * backend exists, nothing is started or posted.
     */
    public final void start() {
        checkState("start");
        if (m_nNativeContext != 0) {
            native_start();
            if (eventHandler != null) {
                eventHandler.postDelayed(progressRunnable, 100);
            }
        } else if (mediaPlayer != null) {
            mediaPlayer.start();
            if (eventHandler != null) {
                eventHandler.postDelayed(progressRunnable, 100);
            }
        }
    }

    /**
     * After stop the progress reports end; prepared is left unchanged, unlike in reset.
     */
    public final void stop() {
        checkState("stop");
        if (m_nNativeContext != 0) {
            native_stop();
            if (eventHandler != null) {
                eventHandler.removeCallbacks(progressRunnable);
            }
        } else if (mediaPlayer != null) {
            mediaPlayer.stop();
            if (eventHandler != null) {
                eventHandler.removeCallbacks(progressRunnable);
            }
        }
    }

    private void checkState(String string) {
        recordermainif.getInstance().getSetupFlag();
    }

    public static final native void native_init();

    private final native void native_setup(Object o, boolean setupFlag);

    private final native void native_finalize();

    private native void native_setDataSource(String path);

    private native void native_release();

    private native void native_reset();

    private native void native_pause();

    private native void native_start();

    private native void native_stop();

    private native boolean native_isPlaying();

    private native int native_getCurrentPosition();

    private native int native_getDuration();

    private native void native_seekTo(int msec);

    private native void native_prepareAsync();

    private native void native_setVideoSurface(Surface surface);

    private native void native_enableDropFrame(boolean enabled);

    private native void native_setVideoMixTarget(boolean enable, float x, float y, float width, float height, boolean needPTS);

    private native void native_setVideoMixTargetOff(float x);

    private native void native_setAudioMixIndex(int index);

    private native void native_setRateRange(long s, long e, float speed);

    private native void native_mute(boolean isMuted);

    private native void native_setAutoRepeat(boolean isRepeat);

    /**
     * Static and synchronized, so snapshot calls are serialized across all instances and need no
     * player object.
     */
    public static synchronized native boolean native_getSnapshot(long pos, Bitmap bitmap, boolean flag);

    private native void native_setTimeRange(int s, int e);
}
