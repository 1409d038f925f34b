/*
 * A mutable holder filled through three setters and read either through the preview width and
 * height getters or as one packed int array.
 */
package com.rd.recorder.model;

/**
 * Surface and camera preview sizes with the camera facing, as the renderer configures them.
 */
public class PreviewSize {
    private int surfaceWidth;
    private int surfaceHeight;
    private int width;
    private int height;
    private boolean facingFront;

    public void setSurfaceSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    public void setPreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setFacingFront(boolean facingFront) {
        this.facingFront = facingFront;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * @return surface width, surface height, preview width, preview height, 1 for the front camera
     */
    public int[] toArray() {
        // The order is fixed and the facing becomes 0 or 1, e.g. a 1080x1920 surface with a
        // 1280x720 preview on the front camera gives [1080, 1920, 1280, 720, 1].
        return new int[]{surfaceWidth, surfaceHeight, width, height, facingFront ? 1 : 0};
    }
}
