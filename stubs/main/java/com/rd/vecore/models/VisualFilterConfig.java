package com.rd.vecore.models;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the SDK's filter setting: the engine's filter id. */
public class VisualFilterConfig implements Parcelable {
    private final int filterId;

    public VisualFilterConfig(int filterId) {
        this.filterId = filterId;
    }

    protected VisualFilterConfig(Parcel in) {
        filterId = in.readInt();
    }

    @Override
    public VisualFilterConfig clone() {
        return new VisualFilterConfig(filterId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(filterId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VisualFilterConfig> CREATOR = new Creator<VisualFilterConfig>() {
        @Override
        public VisualFilterConfig createFromParcel(Parcel in) {
            return new VisualFilterConfig(in);
        }

        @Override
        public VisualFilterConfig[] newArray(int size) {
            return new VisualFilterConfig[size];
        }
    };
}
