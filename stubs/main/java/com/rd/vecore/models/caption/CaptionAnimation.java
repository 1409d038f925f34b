package com.rd.vecore.models.caption;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the SDK's caption animation: carries nothing the app reads. */
public class CaptionAnimation implements Parcelable {

    public CaptionAnimation() {
    }

    protected CaptionAnimation(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CaptionAnimation> CREATOR = new Creator<CaptionAnimation>() {
        @Override
        public CaptionAnimation createFromParcel(Parcel in) {
            return new CaptionAnimation(in);
        }

        @Override
        public CaptionAnimation[] newArray(int size) {
            return new CaptionAnimation[size];
        }
    };
}
