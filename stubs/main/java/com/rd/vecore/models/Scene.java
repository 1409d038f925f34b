package com.rd.vecore.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the SDK's scene: the media shown together in one part of a video. */
public class Scene implements Parcelable {
    private final ArrayList<MediaObject> media = new ArrayList<>();

    public Scene() {
    }

    protected Scene(Parcel in) {
        in.readTypedList(media, MediaObject.CREATOR);
    }

    public void addMedia(MediaObject mediaObject) {
        media.add(mediaObject);
    }

    public List<MediaObject> getAllMedia() {
        return media;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(media);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Scene> CREATOR = new Creator<Scene>() {
        @Override
        public Scene createFromParcel(Parcel in) {
            return new Scene(in);
        }

        @Override
        public Scene[] newArray(int size) {
            return new Scene[size];
        }
    };
}
