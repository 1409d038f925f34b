package com.rd.veuisdk.manager;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;

/**
 * Stand-in for the video SDK's editor UI configuration: the builder keeps every setting it is
 * given, and the SDK stand-in reads them back from the fields.
 */
public class UIConfiguration {

    /**
     * Modules of the edit and export screen.
     */
    public enum EditAndExportModules {
        SOUNDTRACK, DUBBING, SOUND, MUSIC_MANY, FILTER, TITLING, SPECIAL_EFFECTS, EFFECTS, CLIP_EDITING
    }

    /**
     * Modules of the clip editing screen.
     */
    public enum ClipEditingModules {
        IMAGE_DURATION_CONTROL, EDIT, TRIM, VIDEO_SPEED_CONTROL, SPLIT, COPY, PROPORTION, SORT, TEXT, REVERSE, TRANSITION
    }

    public boolean enableCollage;
    public boolean enableCover;
    public boolean enableGraffiti;
    public boolean enableSoundEffect;
    public boolean enableDewatermark;
    public boolean enableDraft;
    public boolean useCustomAlbum;
    public boolean enableWizard;
    public boolean enableAutoRepeat;
    public int voiceLayoutType;
    public int albumSupportFormat;
    public int videoProportion;
    public int filterType;
    public int mediaCountLimit;
    public boolean enableAlbumCamera;
    public final EnumMap<EditAndExportModules, Boolean> editAndExportModuleVisibility = new EnumMap<>(EditAndExportModules.class);
    public final EnumMap<ClipEditingModules, Boolean> clipEditingModuleVisibility = new EnumMap<>(ClipEditingModules.class);
    public String effectUrl;
    public boolean enableNewMV;
    public String newMVUrl;
    public String titlingUrl;
    public String fontUrl;
    public String specialEffectsUrl;
    public String filterUrl;
    public String transitionUrl;
    public String newMusicUrl;
    public List<String> newCloudMusicUrl;
    public boolean enableMV;
    public String mvUrl;
    public String musicUrl;
    public String cloudMusicUrl;
    public String soundTypeUrl;
    public String soundUrl;
    public String resourceTypeUrl;
    public String aeUrl;
    public boolean enableLocalMusic;
    public boolean enableTitlingAndSpecialEffectOuter;

    public static class Builder {
        private final UIConfiguration configuration = new UIConfiguration();

        public Builder enableCollage(boolean enable) {
            configuration.enableCollage = enable;
            return this;
        }

        public Builder enableCover(boolean enable) {
            configuration.enableCover = enable;
            return this;
        }

        public Builder enableGraffiti(boolean enable) {
            configuration.enableGraffiti = enable;
            return this;
        }

        public Builder enableSoundEffect(boolean enable) {
            configuration.enableSoundEffect = enable;
            return this;
        }

        public Builder enableDewatermark(boolean enable) {
            configuration.enableDewatermark = enable;
            return this;
        }

        public Builder enableDraft(boolean enable) {
            configuration.enableDraft = enable;
            return this;
        }

        public Builder useCustomAlbum(boolean use) {
            configuration.useCustomAlbum = use;
            return this;
        }

        public Builder enableWizard(boolean enable) {
            configuration.enableWizard = enable;
            return this;
        }

        public Builder enableAutoRepeat(boolean enable) {
            configuration.enableAutoRepeat = enable;
            return this;
        }

        public Builder setVoiceLayoutType(int type) {
            configuration.voiceLayoutType = type;
            return this;
        }

        public Builder setAlbumSupportFormat(int format) {
            configuration.albumSupportFormat = format;
            return this;
        }

        public Builder setVideoProportion(int proportion) {
            configuration.videoProportion = proportion;
            return this;
        }

        public Builder setFilterType(int type) {
            configuration.filterType = type;
            return this;
        }

        public Builder setMediaCountLimit(int limit) {
            configuration.mediaCountLimit = limit;
            return this;
        }

        public Builder enableAlbumCamera(boolean enable) {
            configuration.enableAlbumCamera = enable;
            return this;
        }

        public Builder setEditAndExportModuleVisibility(EditAndExportModules module, boolean visible) {
            configuration.editAndExportModuleVisibility.put(module, visible);
            return this;
        }

        public Builder setEffectUrl(String url) {
            configuration.effectUrl = url;
            return this;
        }

        public Builder setClipEditingModuleVisibility(ClipEditingModules module, boolean visible) {
            configuration.clipEditingModuleVisibility.put(module, visible);
            return this;
        }

        public Builder enableNewMV(boolean enable, String url) {
            configuration.enableNewMV = enable;
            configuration.newMVUrl = url;
            return this;
        }

        public Builder setTitlingUrl(String url) {
            configuration.titlingUrl = url;
            return this;
        }

        public Builder setFontUrl(String url) {
            configuration.fontUrl = url;
            return this;
        }

        public Builder setSpecialEffectsUrl(String url) {
            configuration.specialEffectsUrl = url;
            return this;
        }

        public Builder setFilterUrl(String url) {
            configuration.filterUrl = url;
            return this;
        }

        public Builder setTransitionUrl(String url) {
            configuration.transitionUrl = url;
            return this;
        }

        public Builder setNewMusicUrl(String url) {
            configuration.newMusicUrl = url;
            return this;
        }

        /**
         * The cloud music address followed by the five texts that go with it, kept in order.
         */
        public Builder setNewCloudMusicUrl(String url, String text1, String text2, String text3, String text4, String text5) {
            configuration.newCloudMusicUrl = Arrays.asList(url, text1, text2, text3, text4, text5);
            return this;
        }

        public Builder enableMV(boolean enable, String url) {
            configuration.enableMV = enable;
            configuration.mvUrl = url;
            return this;
        }

        public Builder setMusicUrl(String url) {
            configuration.musicUrl = url;
            return this;
        }

        public Builder setCloudMusicUrl(String url) {
            configuration.cloudMusicUrl = url;
            return this;
        }

        public Builder setSoundUrl(String typeUrl, String url) {
            configuration.soundTypeUrl = typeUrl;
            configuration.soundUrl = url;
            return this;
        }

        public Builder setResouceTypeUrl(String url) {
            configuration.resourceTypeUrl = url;
            return this;
        }

        public Builder setAEUrl(String url) {
            configuration.aeUrl = url;
            return this;
        }

        public Builder enableLocalMusic(boolean enable) {
            configuration.enableLocalMusic = enable;
            return this;
        }

        public Builder enableTitlingAndSpecialEffectOuter(boolean enable) {
            configuration.enableTitlingAndSpecialEffectOuter = enable;
            return this;
        }

        public UIConfiguration get() {
            return configuration;
        }
    }
}
