package com.rd.veuisdk.manager;

/**
 * Stand-in for the video SDK's camera overlay (OSD) builder: only the overlay states the camera
 * configuration takes.
 */
public class VEOSDBuilder {
    /**
     * Where an overlay shows: at the head of the recording or at its end.
     */
    public enum OSDState {
        header, end
    }
}
