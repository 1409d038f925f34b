package com.rd.veuisdk;

import android.app.Activity;

/**
 * Stand-in for the video SDK's editor screen: the screen SwapActivity hands the scenes to. The
 * app sets the name of the exported file here.
 */
public class VideoEditActivity extends Activity {
    public static String mStrSaveMp4FileName;
}
