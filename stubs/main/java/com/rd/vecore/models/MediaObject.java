package com.rd.vecore.models;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.rd.xpk.editor.modal.VisualM;

/**
 * Stand-in for the SDK's media item: its path, flip, show rect (0..1 of the canvas) and angle,
 * plus the engine's visual model it is drawn from.
 */
public class MediaObject implements Parcelable {
    private final String mediaPath;
    private FlipType flipType;
    private RectF showRectF = new RectF(0, 0, 1, 1);
    private int angle;
    private VisualM internalObj = new VisualM();

    public MediaObject(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    protected MediaObject(Parcel in) {
        mediaPath = in.readString();
        int flip = in.readInt();
        flipType = flip < 0 ? null : FlipType.values()[flip];
        showRectF = in.readParcelable(RectF.class.getClassLoader());
        angle = in.readInt();
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public FlipType getFlipType() {
        return flipType;
    }

    public void setFlipType(FlipType flipType) {
        this.flipType = flipType;
    }

    public RectF getShowRectF() {
        return showRectF;
    }

    public void setShowRectF(RectF showRectF) {
        this.showRectF = showRectF;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public VisualM getInternalObj() {
        return internalObj;
    }

    @Override
    public MediaObject clone() {
        MediaObject copy = new MediaObject(mediaPath);
        copy.flipType = flipType;
        copy.showRectF = new RectF(showRectF);
        copy.angle = angle;
        copy.internalObj.setGroup(internalObj.getGroup());
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaPath);
        dest.writeInt(flipType == null ? -1 : flipType.ordinal());
        dest.writeParcelable(showRectF, flags);
        dest.writeInt(angle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaObject> CREATOR = new Creator<MediaObject>() {
        @Override
        public MediaObject createFromParcel(Parcel in) {
            return new MediaObject(in);
        }

        @Override
        public MediaObject[] newArray(int size) {
            return new MediaObject[size];
        }
    };
}
