/*
 * A container whose only member is EncodeInfo, a plain holder of three int fields that start at 0.
 */
package com.rd.recorder;

/** The recorder's encoder; holds the output frame settings. */
public class RecorderEncoder {

    /** Size of the encoded frames and the rotation they are written with. */
    public static class EncodeInfo {
        public int width;
        public int height;
        public int rotation;
    }
}
