package com.rd.veuisdk.callback;

import android.content.Context;

/**
 * Stand-in for the video SDK's callback interface: the SDK asks the app through it for media
 * (photos, videos) and trimming.
 */
public interface ISdkCallBack {
    void onGetVideoTrim(Context context, int exportType);

    void onGetVideoTrimTime(Context context, int exportType, float startTime, float endTime);

    void onGetPhoto(Context context);

    void onGetVideo(Context context);

    @Deprecated
    void onGetVideoPath(Context context, int exportType, String videoPath);
}
