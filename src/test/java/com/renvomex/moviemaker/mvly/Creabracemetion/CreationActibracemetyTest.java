/*
 * Tests the creations screen, which lists mp4 videos from a folder under the public DCIM directory
 * and shows an empty text when there are none. The helper write creates files of an exact length,
 * and the first test uses lengths and extensions to check which files are kept, how they are
 * ordered, how many grid columns there are and that tapping a row starts another activity.
 * videoPaths is a static list on the activity, read once the screen has loaded.
 */
package com.renvomex.moviemaker.mvly.Creabracemetion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.renvomex.moviemaker.mvly.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CreationActibracemetyTest {

    /**
     * setLength gives the file its size without writing any data, so only the length matters here;
     * an existing file is cut or grown to that size.
     */
    private static File write(File folder, String name, int size) throws IOException {
        File file = new File(folder, name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    @Test
    public void listsLargeMp4FilesInDescendingPathOrderInTwoColumns() throws IOException {
        // The screen lists this folder, so the files must exist there before it is built.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Video Editor & Video Maker");
        folder.mkdirs();
        File a = write(folder, "a.mp4", 2048);
        File c = write(folder, "c.mp4", 2048);
        // This 1024-byte mp4 and the txt file are both left out of the list, while the 2048-byte
        // mp4 files are kept.
        write(folder, "b.mp4", 1024);
        write(folder, "d.txt", 2048);
        CreationActibracemety creations = Robolectric.buildActivity(CreationActibracemety.class).setup().get();
        ShadowLooper.idleMainLooper();
        // c sorts after a, so descending path order puts c first.
        assertEquals(Arrays.asList(c.getPath(), a.getPath()), CreationActibracemety.videoPaths);
        assertEquals(View.GONE, creations.emptyView.getVisibility());
        assertEquals(2, ((GridLayoutManager) creations.layoutManager).getSpanCount());
        // setup has already laid out the list, so its first child is the row for c.mp4.
        View first = creations.videoList.getChildAt(0);
        assertEquals("c.mp4", ((TextView) first.findViewById(R.id.video_name)).getText().toString());
        first.performClick();
        Intent play = shadowOf(creations).getNextStartedActivity();
        // Only that some activity was started is checked, not which one.
        assertNotNull(play);
    }

    @Test
    public void showsTheEmptyTextWithoutVideos() {
        // No files are written here, so the screen shows its empty text and hides the list.
        CreationActibracemety creations = Robolectric.buildActivity(CreationActibracemety.class).setup().get();
        assertEquals(View.VISIBLE, creations.emptyView.getVisibility());
        assertEquals(View.GONE, creations.videoList.getVisibility());
        assertEquals(0, creations.videoList.getAdapter().getItemCount());
    }
}
