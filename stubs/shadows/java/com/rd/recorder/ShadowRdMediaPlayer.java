/*
 * Playback time is modelled rather than decoded: native_start schedules the completion runnable on
 * the main looper for the remaining duration and records the start time, native_getCurrentPosition
 * adds the elapsed uptime to the stored position, capped at the duration, and native_pause folds
 * that elapsed time back into the position. Seek, stop, reset and release all go through pause, so
 * each one cancels any pending completion event before it changes state.
 */
package com.rd.recorder;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the SDK's native player engine behind RdMediaPlayer. It plays nothing and decodes
 * nothing: it keeps the state of one source (set, prepared, playing, position) on the looper clock
 * and answers through RdMediaPlayer.postEventFromNative as the engine would. As with Robolectric's
 * ShadowMediaPlayer, a source is known only once addMedia has told its duration and size; any
 * other source fails to prepare. Native methods not written here do nothing.
 */
@Implements(RdMediaPlayer.class)
public class ShadowRdMediaPlayer {
    private static final int MEDIA_PREPARED = 1;
    private static final int MEDIA_PLAYBACK_COMPLETE = 2;
    private static final int MEDIA_ERROR = 100;
    private static final int MEDIA_ERROR_UNKNOWN = 1;
    private static final int MEDIA_ERROR_IO = -1004;
    private static final int INVALID_OPERATION = -38;

    private static final Map<String, int[]> MEDIA = new HashMap<>();
    private static long nextContext = 1;

    @RealObject
    private RdMediaPlayer player;
    private final Handler engine = new Handler(Looper.getMainLooper());
    private Object weakThis;
    private String source;
    private int[] media;
    private boolean prepared;
    private boolean playing;
    private int position;
    private long startedAt;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            playing = false;
            position = media[0];
            RdMediaPlayer.postEventFromNative(weakThis, MEDIA_PLAYBACK_COMPLETE, 0, 0, null);
        }
    };

    /** Makes a source known: duration in ms and video size (0 x 0 for audio). */
    public static void addMedia(String path, int durationMs, int width, int height) {
        MEDIA.put(path, new int[]{durationMs, width, height});
    }

    @Resetter
    public static void clearMedia() {
        MEDIA.clear();
    }

    @Implementation
    protected void native_setup(Object weakThis, boolean setupFlag) {
        engine.removeCallbacks(completion);
        this.weakThis = weakThis;
        source = null;
        media = null;
        prepared = false;
        playing = false;
        position = 0;
        player.m_nNativeContext = nextContext++;
    }

    @Implementation
    protected void native_setDataSource(String path) {
        source = path;
    }

    @Implementation
    protected void native_prepareAsync() {
        media = MEDIA.get(source);
        if (media == null) {
            RdMediaPlayer.postEventFromNative(weakThis, MEDIA_ERROR, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO, null);
            return;
        }
        prepared = true;
        position = 0;
        RdMediaPlayer.postEventFromNative(weakThis, MEDIA_PREPARED, media[1], media[2], null);
    }

    @Implementation
    protected void native_start() {
        if (!prepared) {
            RdMediaPlayer.postEventFromNative(weakThis, MEDIA_ERROR, INVALID_OPERATION, 0, null);
            return;
        }
        if (!playing) {
            if (position >= media[0]) {
                position = 0;
            }
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            engine.postDelayed(completion, media[0] - position);
        }
    }

    @Implementation
    protected void native_pause() {
        position = native_getCurrentPosition();
        playing = false;
        engine.removeCallbacks(completion);
    }

    @Implementation
    protected void native_stop() {
        native_pause();
        position = 0;
        prepared = false;
    }

    @Implementation
    protected void native_seekTo(int msec) {
        if (prepared) {
            boolean wasPlaying = playing;
            native_pause();
            position = Math.max(0, Math.min(msec, media[0]));
            if (wasPlaying) {
                native_start();
            }
        }
    }

    @Implementation
    protected boolean native_isPlaying() {
        return playing;
    }

    @Implementation
    protected int native_getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return (int) Math.min(media[0], position + SystemClock.uptimeMillis() - startedAt);
    }

    @Implementation
    protected int native_getDuration() {
        return prepared ? media[0] : 0;
    }

    @Implementation
    protected void native_reset() {
        native_stop();
        source = null;
        media = null;
    }

    @Implementation
    protected void native_release() {
        native_reset();
        player.m_nNativeContext = 0;
    }

    @Implementation
    protected void native_finalize() {
        native_release();
    }
}
