package com.rd.veuisdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rd.lib.utils.FileUtils;
import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.Scene;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Stand-in for the video SDK's editor screen, the screen SwapActivity hands the scenes to. It
 * edits and encodes nothing: it writes the output video plainly from the scenes' media, in their
 * order, to the export path and hands that path back as "edit_result". The app sets the name of
 * the exported file here.
 */
public class VideoEditActivity extends Activity {
    public static String mStrSaveMp4FileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Scene> scenes = getIntent().getParcelableArrayListExtra("intent_extra_scene");
        setResult(RESULT_CANCELED);
        if (scenes != null && !scenes.isEmpty()) {
            File output = SdkEntry.newExportFile(this);
            try (OutputStream out = new FileOutputStream(output)) {
                for (Scene scene : scenes) {
                    for (MediaObject media : scene.getAllMedia()) {
                        try (InputStream in = new FileInputStream(media.getMediaPath())) {
                            FileUtils.copy(in, out);
                        }
                    }
                }
                setResult(RESULT_OK, new Intent().putExtra("edit_result", output.getAbsolutePath()));
            } catch (IOException e) {
                output.delete();
            }
        }
        finish();
    }
}
