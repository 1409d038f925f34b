package com.sasank.roundedhorizontalprogress;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for the rounded horizontal progress bar library: a horizontal ProgressBar.
 */
public class RoundedHorizontalProgressBar extends ProgressBar {

    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /** Moves the progress from one value to another over duration ms; 0 sets it at once. */
    public void a(int duration, int from, int to) {
        if (duration <= 0) {
            setProgress(to);
            return;
        }
        ObjectAnimator.ofInt(this, "progress", from, to).setDuration(duration).start();
    }
}
