package com.rd.xpk.editor.modal;

/** Stand-in for the engine's effect on a visual: its type, target and two effect parameters. */
public class AnimationEffects {
    private final int type;
    private VisualM visual;
    private final int param1;
    private final int param2;

    public AnimationEffects(int type, VisualM visual, int param1, int param2) {
        this.type = type;
        this.visual = visual;
        this.param1 = param1;
        this.param2 = param2;
    }

    public void recycle() {
        visual = null;
    }
}
