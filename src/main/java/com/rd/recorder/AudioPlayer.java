/*
 * Wraps RdMediaPlayer so that listeners receive an AudioPlayer instead of the base type. The
 * constructor installs one adapter for each base event: info, prepared, completion and error. Each
 * adapter reads the matching public listener field at the moment the event fires, so setters can
 * swap listeners at any time without touching the base player. release releases the base player
 * first and then drops all four listeners, so later events reach no listener. An info or error
 * with no listener is reported as unhandled by returning false.
 */
package com.rd.recorder;

/**
 * 音频播放器
 */
public final class AudioPlayer extends RdMediaPlayer {

    public interface OnCompletionListener {
        void onCompletion(AudioPlayer player);
    }

    public interface OnErrorListener {
        boolean onError(AudioPlayer player, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(AudioPlayer player, int what, int extra);
    }

    public interface OnPreparedListener {
        void onPrepared(AudioPlayer player);
    }
    /**
     * Only re-exposes the base progress listener type under this class; AudioPlayer adds no
     * progress handling of its own.
     */
    public interface onProgressListener extends RdMediaPlayer.OnProgressListener {
    }
    public OnCompletionListener completionListener;
    public OnErrorListener errorListener;
    public OnInfoListener infoListener;
    public OnPreparedListener preparedListener;

    public AudioPlayer() {
        // Adapters are installed once here; the public setters only replace the fields these
        // adapters read.
        installBaseListeners();
    }

    private void installBaseListeners() {
        super.setInfoListener(new RdMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(RdMediaPlayer player, int what, int extra) {
                // Short-circuits to false when no info listener is set, so the event counts as
                // unhandled.
                return infoListener != null && infoListener.onInfo(AudioPlayer.this, what, extra);
            }
        });
        super.setPreparedListener(new RdMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(RdMediaPlayer player) {
                if (preparedListener != null) {
                    preparedListener.onPrepared(AudioPlayer.this);
                }
            }
        });
        super.setCompletionListener(new RdMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(RdMediaPlayer player) {
                if (completionListener != null) {
                    completionListener.onCompletion(AudioPlayer.this);
                }
            }
        });
        super.setErrorListener(new RdMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(RdMediaPlayer player, int what, int extra) {
                // The listener's result is passed on; with no listener the error is unhandled.
                if (errorListener != null) {
                    return errorListener.onError(AudioPlayer.this, what, extra);
                }
                return false;
            }
        });
    }
    @Override
    public final void release() {
        // The base player is released before the listeners are cleared.
        super.release();
        completionListener = null;
        errorListener = null;
        this.infoListener = null;
        preparedListener = null;
    }

    public final void setOnCompletionListener(OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public final void setOnErrorListener(OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setOnInfoListener(OnInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public final void setOnPreparedListener(OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }


}
