package com.rd.veuisdk.manager;

import android.graphics.RectF;

/**
 * Stand-in for the video SDK's export configuration: the builder keeps every setting it is given,
 * and the editor stand-in reads them back from the fields.
 */
public class ExportConfiguration {
    public String savePath;
    public int videoMaxWH;
    public double videoBitRate;
    public int videoFrameRate;
    public String trailerPath;
    public float trailerDuration;
    public float videoDuration;
    public float importVideoDuration;
    public String watermarkPath;
    public int watermarkShowMode;
    public boolean enableTextWatermark;
    public String textWatermarkContent;
    public int textWatermarkSize;
    public int textWatermarkColor;
    public int textWatermarkShadowColor;
    public RectF watermarkPosition;

    public static class Builder {
        private final ExportConfiguration configuration = new ExportConfiguration();

        public Builder setSavePath(String path) {
            configuration.savePath = path;
            return this;
        }

        public Builder setVideoMaxWH(int maxWH) {
            configuration.videoMaxWH = maxWH;
            return this;
        }

        /**
         * @param bitRate in Mbit/s
         */
        public Builder setVideoBitRate(double bitRate) {
            configuration.videoBitRate = bitRate;
            return this;
        }

        public Builder setVideoFrameRate(int frameRate) {
            configuration.videoFrameRate = frameRate;
            return this;
        }

        public Builder setTrailerPath(String path) {
            configuration.trailerPath = path;
            return this;
        }

        public Builder setTrailerDuration(float duration) {
            configuration.trailerDuration = duration;
            return this;
        }

        public Builder setVideoDuration(float duration) {
            configuration.videoDuration = duration;
            return this;
        }

        public Builder setImportVideoDuration(float duration) {
            configuration.importVideoDuration = duration;
            return this;
        }

        public Builder setWatermarkPath(String path) {
            configuration.watermarkPath = path;
            return this;
        }

        public Builder setWatermarkShowMode(int mode) {
            configuration.watermarkShowMode = mode;
            return this;
        }

        public Builder enableTextWatermark(boolean enable) {
            configuration.enableTextWatermark = enable;
            return this;
        }

        public Builder setTextWatermarkContent(String content) {
            configuration.textWatermarkContent = content;
            return this;
        }

        public Builder setTextWatermarkSize(int size) {
            configuration.textWatermarkSize = size;
            return this;
        }

        public Builder setTextWatermarkColor(int color) {
            configuration.textWatermarkColor = color;
            return this;
        }

        public Builder setTextWatermarkShadowColor(int color) {
            configuration.textWatermarkShadowColor = color;
            return this;
        }

        public Builder setWatermarkPosition(RectF position) {
            configuration.watermarkPosition = position;
            return this;
        }

        public ExportConfiguration get() {
            return configuration;
        }
    }
}
