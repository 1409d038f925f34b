/*
 * A container whose only member is RenderConfig, two public int fields that default to 0.
 */
package com.rd.recorder;

/**
 * Recorder settings.
 */
public class RecorderSettings {

    /**
     * How the renderer draws the preview: output rotation in degrees and the render mode.
     */
    public static class RenderConfig {
        public int rotationDegree;
        public int renderMode;
    }
}
