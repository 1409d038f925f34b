/*
 * Checks that SDKUtils.onVideoExport copies an exported file byte for byte, under its own file
 * name, into a named app folder inside the public DCIM directory.
 */
package com.rd.ve.demo.utils;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class SDKUtilsTest {

    @Test
    public void exportedVideoGoesWhereTheCreationsScreenLists() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] video = new byte[4096];
        // The seeded random content makes a truncated or altered copy fail the comparison.
        new Random(1).nextBytes(video);
        File exported = new File(context.getCacheDir(), "export_1.mp4");
        Files.write(exported.toPath(), video);
        SDKUtils.onVideoExport(context, exported.getAbsolutePath());
        // Robolectric points the public directory into its own sandbox, so the test writes no real
        // storage.
        File listed = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Video Editor & Video Maker"), "export_1.mp4");
        assertArrayEquals(video, Files.readAllBytes(listed.toPath()));
    }
}
