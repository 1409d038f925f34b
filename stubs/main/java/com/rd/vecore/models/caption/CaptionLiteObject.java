package com.rd.vecore.models.caption;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.models.VisualFilterConfig;

import java.io.File;

/**
 * Stand-in for the SDK's picture overlay: an image file of a pixel size, shown in a rect over a
 * time span, optionally filtered.
 */
public class CaptionLiteObject implements Parcelable {
    private String path;
    private final int width;
    private final int height;
    private float timelineStart;
    private float timelineEnd;
    private RectF showRectangle = new RectF();
    private VisualFilterConfig filter;
    private boolean appliedByMask;

    public CaptionLiteObject(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }

    protected CaptionLiteObject(Parcel in) {
        path = in.readString();
        width = in.readInt();
        height = in.readInt();
        timelineStart = in.readFloat();
        timelineEnd = in.readFloat();
        showRectangle = in.readParcelable(RectF.class.getClassLoader());
        filter = in.readParcelable(VisualFilterConfig.class.getClassLoader());
        appliedByMask = in.readByte() != 0;
    }

    public String getPath() {
        return path;
    }

    public void setTimelineRange(float start, float end) {
        timelineStart = start;
        timelineEnd = end;
    }

    public void setShowRectangle(RectF rect) {
        showRectangle = new RectF(rect);
    }

    public void changeFilter(VisualFilterConfig config) throws InvalidArgumentException {
        if (config == null) {
            throw new InvalidArgumentException("changeFilter: no filter");
        }
        filter = config;
    }

    public void setAppliedByMask(boolean appliedByMask) {
        this.appliedByMask = appliedByMask;
    }

    /** Moves the image file into destDir; returns the copy pointing there, or this if it cannot. */
    public CaptionLiteObject moveToDraft(String destDir) {
        File source = new File(path);
        File dir = new File(destDir);
        File target = new File(dir, source.getName());
        dir.mkdirs();
        if (!source.renameTo(target)) {
            return this;
        }
        CaptionLiteObject moved = clone();
        moved.path = target.getAbsolutePath();
        return moved;
    }

    @Override
    public CaptionLiteObject clone() {
        CaptionLiteObject copy = new CaptionLiteObject(path, width, height);
        copy.timelineStart = timelineStart;
        copy.timelineEnd = timelineEnd;
        copy.showRectangle = new RectF(showRectangle);
        copy.filter = filter == null ? null : filter.clone();
        copy.appliedByMask = appliedByMask;
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeFloat(timelineStart);
        dest.writeFloat(timelineEnd);
        dest.writeParcelable(showRectangle, flags);
        dest.writeParcelable(filter, flags);
        dest.writeByte((byte) (appliedByMask ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CaptionLiteObject> CREATOR = new Creator<CaptionLiteObject>() {
        @Override
        public CaptionLiteObject createFromParcel(Parcel in) {
            return new CaptionLiteObject(in);
        }

        @Override
        public CaptionLiteObject[] newArray(int size) {
            return new CaptionLiteObject[size];
        }
    };
}
