/*
 * Wraps one fragment's animation info as a slot on a timeline. The constructor fixes the start and
 * derives a played duration and speed from the fragment's own length, and draw maps timeline time
 * through that speed onto an AnimationPlayer. The player is created lazily by initPlayer and must
 * exist before applyToPlayer, which hands it the collected tracks, pending tracks and info.
 * Groups, tracks and audio objects build up through the public lists and add methods, and release
 * and clearContents each empty a different subset of them.
 */
package com.rd.vecore.models.internal;

import android.content.Context;

import com.rd.lottie.AnimationPlayer;
import com.rd.vecore.graphics.Canvas;
import com.rd.vecore.models.AEFragmentInfo;
import com.rd.vecore.utils.internal.Track;
import com.rd.xpk.editor.modal.AudioObject;
import com.rd.xpk.editor.modal.MGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 片段支持的动画信息。
 */
public class AEFragTimeLineInfo implements FragmentTimeLine {
    public final AEFragmentInfoImpl info;
    public List<MGroup> groups;
    public List<Track> tracks;
    public List<Track> pendingTracks;
    public AnimationPlayer player;
    public List<AudioObject> audioObjects;
    public boolean released;
    public final float startTime;
    public float duration;
    public final boolean fromEnd;
    public String infoName= "AEFragTimeLineInfo";
    public float speed=1;

    /**
     * A positive duration is capped at the info's length and sets speed to their ratio: a 10 s
     * fragment asked to fill 4 s gets duration 4 and speed 0.4, while asking for 15 s gives 10 and
     * speed 1. Zero or a negative value keeps the full length with speed 1.
     */
    public AEFragTimeLineInfo(AEFragmentInfoImpl info, float startTime, float duration, boolean formEnd) {
        this.fromEnd = formEnd;
        this.info = info;
        this.startTime = startTime;
        groups = new ArrayList<>();
        tracks = new ArrayList<>();
        pendingTracks = new ArrayList<>();
        audioObjects = new ArrayList<>();
        if (duration > 0) {
            this.duration = Math.min(duration, getInfoDuration());
            speed=this.duration/getInfoDuration();
        } else {
            this.duration = getInfoDuration();
        }
    }

    @Override
    public float getDuration() {
        return this.duration;
    }

    public boolean isReleased() {
        return released;
    }

    /**
     * Clears groups and both track lists and frees the player, so draw does nothing until
     * initPlayer runs again. Speed drops to 0, while the released flag and the audio objects stay
     * as they are.
     */
    public void release() {
        groups.clear();
        tracks.clear();
        pendingTracks.clear();
        speed=0;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public float getInfoDuration() {
        return info.getDuration();
    }

    public AEFragmentInfo getInfo() {
        return info;
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public AnimationPlayer getPlayer() {
        return player;
    }

    public List<Track> getTracks() {
        return tracks;
    }

    /**
     * Empties groups and audio objects and resets the released flag, but keeps the tracks and the
     * player.
     */
    public void clearContents() {
        groups.clear();
        audioObjects.clear();
        released = false;
    }

    @Override
    public float getEndTime() {
        return startTime + getDuration();
    }

    @Override
    public float getStartTime() {
        return startTime;
    }

    /**
     * Requires initPlayer to have run first, since a null player makes this throw
     * NullPointerException.
     */
    public void applyToPlayer() {
        player.applyTracks(tracks, pendingTracks, info);
    }

    public List<Track> getPendingTracks() {
        return pendingTracks;
    }

    public List<AudioObject> getAudioObjects() {
        return audioObjects;
    }

    public List<MGroup> getGroups() {
        return groups;
    }

    public void addGroup(MGroup group) {
        this.groups.add(group);
    }

    public void addAudioObject(AudioObject audioObject) {
        this.audioObjects.add(audioObject);

    }

    public void setReleased(boolean released) {
        this.released = released;
    }

    /**
     * Player time is timeline time multiplied by speed, so with speed 0.4, drawing at 2 sets the
     * player to 0.8. Nothing is drawn while the player is null.
     */
    @Override
    public  void draw(Canvas canvas, float time) {
        if(player!=null){
            player.setTime(time*speed);
            player.draw(canvas);
        }
    }

    /**
     * Creates the player only once. Later calls keep the existing player even if the composition
     * or images folder on info has changed since.
     */
    public void initPlayer(Context context) {

        if (player == null) {
            player = new AnimationPlayer(context);
            player.setComposition(info.getComposition());
            player.setImagesFolder(info.getImagesFolder());
        }
    }

    /**
     * Sets speed directly and recomputes duration as speed times the info length, so 0.5 on a 10 s
     * fragment gives 5. Unlike the constructor, no cap is applied. Returns this for chaining.
     */
    public AEFragTimeLineInfo setSpeed(float speed) {
        this.speed = speed;
        duration=speed*info.getDuration();
        return this;
    }
}
