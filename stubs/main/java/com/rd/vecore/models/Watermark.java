package com.rd.vecore.models;

/**
 * Stand-in for the video engine's watermark model: only the show-mode constant the app passes to
 * ExportConfiguration.
 */
public class Watermark {
    /**
     * The watermark shows for the whole video.
     */
    public static final int MODE_DEFAULT = 0;
}
