/*
 * A plain holder with public fields and no logic; whoever fills it sets each field, and any field
 * left unset stays null or 0.
 */
package com.rd.recorder;

/**
 * One preview frame as the renderer hands it to its host: the matrix and filters it was drawn with,
 * and the processed texture when a beautify callback made one.
 */
public class PreviewFrameData {
    public float[] transformMatrix;
    public int[] filterIds;
    public int[] lookupFilters;
    public double zoom;
    public int extraTextureId;
    public int beautyMode;
    public GL2Renderer renderer;
}
