package com.rd.xpk.editor.modal;

/** Stand-in for the engine's effect of a given type on a visual; recycle lets go of the visual. */
public class AnimationEffects {
    private VisualM visual;

    public AnimationEffects(int type, VisualM visual, int param1, int param2) {
        this.visual = visual;
    }

    public void recycle() {
        visual = null;
    }
}
