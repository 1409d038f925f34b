package com.rd.lottie;

import android.content.Context;

import com.rd.vecore.graphics.Canvas;
import com.rd.vecore.models.AEFragmentInfo;
import com.rd.vecore.utils.internal.Track;

import java.util.List;

/** Stand-in for the animation player: keeps what it is given and draws nothing. */
public class AnimationPlayer {
    private final Context context;
    private Composition composition;
    private String imagesFolder;
    private float time;

    public AnimationPlayer(Context context) {
        this.context = context;
    }

    public void setComposition(Composition composition) {
        this.composition = composition;
    }

    public void setImagesFolder(String imagesFolder) {
        this.imagesFolder = imagesFolder;
    }

    public void applyTracks(List<Track> tracks, List<Track> pendingTracks, AEFragmentInfo info) {
    }

    public void setTime(float time) {
        this.time = time;
    }

    public void draw(Canvas canvas) {
    }

    public void pause() {
    }

    public void release() {
        composition = null;
    }
}
