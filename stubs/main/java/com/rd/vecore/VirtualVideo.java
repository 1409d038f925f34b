package com.rd.vecore;

import com.rd.vecore.models.DewatermarkObject;

/** Stand-in for the SDK's video engine: renders nothing; a dewatermark change redraws the view. */
public class VirtualVideo {

    public void updateDewatermark(VirtualVideoView view, DewatermarkObject object) {
        view.refresh();
    }

    public void deleteDewatermark(VirtualVideoView view, DewatermarkObject object) {
        view.refresh();
    }
}
