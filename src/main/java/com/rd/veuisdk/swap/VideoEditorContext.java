package com.rd.veuisdk.swap;

/**
 * Groups two public string constants so that other classes can share one spelling of each.
 */
public class VideoEditorContext{

    public static final String VIDEO_IMAGE_DATA = "video_and_image";
    public static final String IMAGE_DATA = "image_data";
}
