package com.rd.veuisdk.manager;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;

/**
 * Stand-in for the video SDK's camera configuration: the builder keeps every setting it is given.
 */
public class CameraConfiguration {
    public int videoMinTime;
    public int videoMaxTime;
    public boolean useMultiShoot;
    public int cameraUIType;
    public boolean singleCameraSaveToAlbum;
    public boolean audioMute;
    public boolean enableFaceu;
    public byte[] pack;
    public boolean defaultRearCamera;
    public boolean enableAlbum;
    public boolean useCustomAlbum;
    public boolean hideMV;
    public boolean hidePhoto;
    public boolean hideRec;
    public int cameraMVMinTime;
    public int cameraMVMaxTime;
    public boolean enableWatermark;
    public final EnumMap<VEOSDBuilder.OSDState, Float> cameraTrailerTime = new EnumMap<>(VEOSDBuilder.OSDState.class);
    public boolean enableAntiChange;
    public boolean enableFrontMirror;
    public int orientation;
    public boolean enablePlayMusic;
    public boolean enableBeauty;
    public List<String> cloudMusicUrl;
    public String filterUrl;

    public static class Builder {
        private final CameraConfiguration configuration = new CameraConfiguration();

        public Builder setVideoMinTime(int time) {
            configuration.videoMinTime = time;
            return this;
        }

        public Builder setVideoMaxTime(int time) {
            configuration.videoMaxTime = time;
            return this;
        }

        public Builder useMultiShoot(boolean use) {
            configuration.useMultiShoot = use;
            return this;
        }

        public Builder setCameraUIType(int type) {
            configuration.cameraUIType = type;
            return this;
        }

        public Builder setSingleCameraSaveToAlbum(boolean save) {
            configuration.singleCameraSaveToAlbum = save;
            return this;
        }

        public Builder setAudioMute(boolean mute) {
            configuration.audioMute = mute;
            return this;
        }

        public Builder enableFaceu(boolean enable) {
            configuration.enableFaceu = enable;
            return this;
        }

        /**
         * @param pack the beauty module's key pack
         */
        public Builder setPack(byte[] pack) {
            configuration.pack = pack;
            return this;
        }

        public Builder setDefaultRearCamera(boolean rear) {
            configuration.defaultRearCamera = rear;
            return this;
        }

        public Builder enableAlbum(boolean enable) {
            configuration.enableAlbum = enable;
            return this;
        }

        public Builder useCustomAlbum(boolean use) {
            configuration.useCustomAlbum = use;
            return this;
        }

        public Builder hideMV(boolean hide) {
            configuration.hideMV = hide;
            return this;
        }

        public Builder hidePhoto(boolean hide) {
            configuration.hidePhoto = hide;
            return this;
        }

        public Builder hideRec(boolean hide) {
            configuration.hideRec = hide;
            return this;
        }

        public Builder setCameraMVMinTime(int time) {
            configuration.cameraMVMinTime = time;
            return this;
        }

        public Builder setCameraMVMaxTime(int time) {
            configuration.cameraMVMaxTime = time;
            return this;
        }

        public Builder enableWatermark(boolean enable) {
            configuration.enableWatermark = enable;
            return this;
        }

        /**
         * @param time seconds the overlay shows at the head or the end
         */
        public Builder setCameraTrailerTime(VEOSDBuilder.OSDState state, float time) {
            configuration.cameraTrailerTime.put(state, time);
            return this;
        }

        public Builder enableAntiChange(boolean enable) {
            configuration.enableAntiChange = enable;
            return this;
        }

        public Builder enableFrontMirror(boolean enable) {
            configuration.enableFrontMirror = enable;
            return this;
        }

        public Builder setOrientation(int orientation) {
            configuration.orientation = orientation;
            return this;
        }

        public Builder enablePlayMusic(boolean enable) {
            configuration.enablePlayMusic = enable;
            return this;
        }

        public Builder enableBeauty(boolean enable) {
            configuration.enableBeauty = enable;
            return this;
        }

        /**
         * The cloud music address followed by the five texts that go with it, kept in order.
         */
        public Builder setCloudMusicUrl(String url, String text1, String text2, String text3, String text4, String text5) {
            configuration.cloudMusicUrl = Arrays.asList(url, text1, text2, text3, text4, text5);
            return this;
        }

        public Builder setFilterUrl(String url) {
            configuration.filterUrl = url;
            return this;
        }

        public CameraConfiguration get() {
            return configuration;
        }
    }
}
