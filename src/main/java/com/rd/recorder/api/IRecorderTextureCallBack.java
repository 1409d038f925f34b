package com.rd.recorder.api;

/**
 * Processes the camera texture (e.g. beautify) before the preview is drawn.
 */
public interface IRecorderTextureCallBack {
    /**
     * @return the id of the processed texture, or textureId itself when nothing was produced
     */
    int onDrawFrame(int textureId, float[] matrix, int mode);
}
