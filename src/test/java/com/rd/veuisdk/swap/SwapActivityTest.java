/*
 * Tests SwapActivity, which shows scenes in a three-column grid, reorders them by drag, deletes
 * them, and sends the resulting list to VideoEditActivity for a result. It passes the editor's
 * result back to its own caller. The second test follows album media from MainActivbracemey
 * through SdkEntry.onCustomizeAlbum, SwapActivity and VideoEditActivity to CreationActibracemety.
 * There, results are passed between activities by hand with receiveResult.
 */
package com.rd.veuisdk.swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.vecore.models.MediaObject;
import com.rd.vecore.models.Scene;
import com.rd.veuisdk.SdkEntry;
import com.rd.veuisdk.VideoEditActivity;
import com.renvomex.moviemaker.mvly.Creabracemetion.CreationActibracemety;
import com.renvomex.moviemaker.mvly.MainActivbracemey;
import com.renvomex.moviemaker.mvly.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SwapActivityTest {

    @BeforeClass
    public static void noOutsideNetwork() {
        // The main screen fetches an https address; a closed loopback port answers it instead.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
    }

    /**
     * Writes a file of the given size into the files directory, every byte equal to the name's
     * first character, so the exported video's bytes show which inputs went into it.
     */
    private static String media(String name, int size) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        byte[] bytes = new byte[size];
        // For example, first.jpg gives 800 bytes of f.
        Arrays.fill(bytes, (byte) name.charAt(0));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file.getPath();
    }

    /**
     * Each scene holds one MediaObject with the given path, which path reads back.
     */
    private static ArrayList<Scene> scenes(String... paths) {
        ArrayList<Scene> scenes = new ArrayList<>();
        for (String path : paths) {
            Scene scene = new Scene();
            scene.addMedia(new MediaObject(path));
            scenes.add(scene);
        }
        return scenes;
    }

    private static String path(Scene scene) {
        return scene.getAllMedia().get(0).getMediaPath();
    }

    @Test
    public void reordersAndRemovesScenesThenHandsThemToTheEditorAndItsResultBack() {
        Intent intent = new Intent().putParcelableArrayListExtra("intent_extra_scene", scenes("a", "b", "c", "d"));
        SwapActivity swap = Robolectric.buildActivity(SwapActivity.class, intent).setup().get();
        RecyclerView grid = swap.findViewById(R.id.rc_image_selected);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        // The bound row has its thumbnail loaded.
        assertNotNull(((ImageView) first.itemView.findViewById(R.id.img_thumb)).getDrawable());

        // Dragging the first scene onto the third shifts the two between.
        swap.new DragReorderCallback(swap)
                .onMove(grid, first, grid.findViewHolderForAdapterPosition(2));
        // Runs adapter updates posted by the move.
        ShadowLooper.idleMainLooper();
        // After the move the order is b, c, a, d, so position 3 deletes d.
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.img_delete).performClick();
        assertEquals(Arrays.asList("b", "c", "a"), Arrays.asList(path(swap.mBMImageMediaItems.get(0)),
                path(swap.mBMImageMediaItems.get(1)), path(swap.mBMImageMediaItems.get(2))));

        swap.findViewById(R.id.next_layout).performClick();
        ShadowActivity.IntentForResult editor = shadowOf(swap).getNextStartedActivityForResult();
        assertEquals(VideoEditActivity.class.getName(), editor.intent.getComponent().getClassName());
        // The request code tells the activity's result handling that this is the editor's reply.
        assertEquals(SwapActivity.REQUEST_CODE_EXPORT, editor.requestCode);
        ArrayList<Scene> sent = editor.intent.getParcelableArrayListExtra("intent_extra_scene");
        // The moved scene keeps its new place in what is sent.
        assertEquals("a", path(sent.get(2)));

        Intent result = new Intent().putExtra("edit_result", "/video.mp4");
        shadowOf(swap).receiveResult(editor.intent, Activity.RESULT_OK, result);
        // The editor's result is passed on unchanged and the screen finishes.
        assertTrue(swap.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(swap).getResultCode());
        assertEquals("/video.mp4", shadowOf(swap).getResultIntent().getStringExtra("edit_result"));

        SwapActivity back = Robolectric.buildActivity(SwapActivity.class, intent).setup().get();
        back.findViewById(R.id.iv_back).performClick();
        assertTrue(back.isFinishing());
        // Without a scene extra, the screen finishes at once.
        assertTrue(Robolectric.buildActivity(SwapActivity.class, new Intent()).setup().get().isFinishing());
    }

    @Test
    public void albumMediaGoThroughSwapAndEditorToCreations() throws Exception {
        // Storage permissions are granted for the main screen and the export that follows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivbracemey main = Robolectric.buildActivity(MainActivbracemey.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.startButton.performClick(); // the licence refuses; what follows lies behind it

        String first = media("first.jpg", 800);
        String second = media("second.mp4", 700);
        // Builds the scenes straight from file paths and opens the swap screen.
        SdkEntry.onCustomizeAlbum(main, new ArrayList<>(Arrays.asList(first, second)));
        ShadowActivity.IntentForResult toSwap = shadowOf(main).getNextStartedActivityForResult();
        // 102 is the same request code passed to selectMedia in the SDK tests.
        assertEquals(102, toSwap.requestCode);
        SwapActivity swap = Robolectric.buildActivity(SwapActivity.class, toSwap.intent).setup().get();
        swap.findViewById(R.id.next_layout).performClick();

        Intent toEditor = shadowOf(swap).getNextStartedActivityForResult().intent;
        VideoEditActivity editor = Robolectric.buildActivity(VideoEditActivity.class, toEditor).setup().get();
        // The editor is expected to finish during setup, with its result already set.
        assertTrue(editor.isFinishing());
        // Results are relayed by hand, innermost first, as each screen returns.
        shadowOf(swap).receiveResult(toEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        shadowOf(main).receiveResult(toSwap.intent, shadowOf(swap).getResultCode(), shadowOf(swap).getResultIntent());

        String exported = shadowOf(swap).getResultIntent().getStringExtra("edit_result");
        assertEquals(exported, VideoEditActivity.mStrSaveMp4FileName);
        byte[] video = Files.readAllBytes(new File(exported).toPath());
        // 1500 is 800 plus 700, and a first byte of f with a last byte of s fits both inputs in
        // album order.
        assertEquals(1500, video.length);
        assertEquals('f', video[0]);
        assertEquals('s', video[1499]);

        CreationActibracemety list = Robolectric.buildActivity(CreationActibracemety.class).setup().get();
        // The creations list finds the one exported video.
        assertEquals(1, list.videoList.getAdapter().getItemCount());
        // The expected location is the Video Editor & Video Maker folder under DCIM, with the
        // exported file's name.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Video Editor & Video Maker/" + new File(exported).getName()).getPath(), CreationActibracemety.videoPaths.get(0));
    }
}
