package com.rd.vecore;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the SDK's player view: plays nothing; the shown video fills the view, and the word
 * layout (the overlay for captions) is a child filling it too.
 */
public class VirtualVideoView extends FrameLayout {
    private final FrameLayout wordLayout;

    public VirtualVideoView(Context context) {
        super(context);
        wordLayout = new FrameLayout(context);
        addView(wordLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public int getVideoWidth() {
        return getWidth();
    }

    public int getVideoHeight() {
        return getHeight();
    }

    public FrameLayout getWordLayout() {
        return wordLayout;
    }

    public boolean isPlaying() {
        return false;
    }

    public void refresh() {
        invalidate();
    }
}
