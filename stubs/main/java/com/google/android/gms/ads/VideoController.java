// Stand-in for the Google Mobile Ads SDK: the video controller of a native ad.
package com.google.android.gms.ads;

public class VideoController {
    private final boolean hasVideo;
    /**
     * These are stored but never called, so onVideoEnd never fires, unlike the SDK.
     */
    private VideoLifecycleCallbacks callbacks;

    public VideoController(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public boolean hasVideoContent() {
        return hasVideo;
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
