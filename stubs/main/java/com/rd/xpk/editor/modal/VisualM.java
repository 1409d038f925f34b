package com.rd.xpk.editor.modal;

import android.graphics.RectF;

/** Stand-in for the engine's visual model: holds the layer group the engine draws. */
public class VisualM {
    private MGroup group;

    public MGroup getGroup() {
        return group;
    }

    public void setGroup(MGroup group) {
        this.group = group;
    }

    /** Stand-in for the engine's watermark area and its time line in ms. */
    public static class Watermark extends VisualM {
        private final RectF rect;
        private int start;
        private int end;

        public Watermark(RectF rect) {
            this.rect = rect;
        }

        public void setTimelineRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
