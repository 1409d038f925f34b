package com.rd.lottie;

import android.content.Context;

import com.rd.vecore.graphics.Canvas;
import com.rd.vecore.models.AEFragmentInfo;
import com.rd.vecore.utils.internal.Track;

import java.util.List;

/** Stand-in for the animation player (a renderer): takes what it is given and draws nothing. */
public class AnimationPlayer {

    public AnimationPlayer(Context context) {
    }

    public void setComposition(Composition composition) {
    }

    public void setImagesFolder(String imagesFolder) {
    }

    public void applyTracks(List<Track> tracks, List<Track> pendingTracks, AEFragmentInfo info) {
    }

    public void setTime(float time) {
    }

    public void draw(Canvas canvas) {
    }

    public void pause() {
    }

    public void release() {
    }
}
