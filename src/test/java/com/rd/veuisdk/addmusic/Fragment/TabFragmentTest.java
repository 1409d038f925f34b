/*
 * Drives TabFragment inside AddMusicActivity against a local HTTP server that serves as the HTTP
 * proxy, so every song URL the fragment fetches reaches this test's handler. The server sends the
 * first 512 of each song's 2048 bytes and then blocks on the rest latch. That lets tests watch
 * progress stop at 25 percent, cancel mid-download, or wait for the .part file before letting the
 * download go on. A finished download finishes the host with the saved path and name. Other tests
 * cover cancelling after pause and resume, refusing names that escape the folder, reusing a file
 * already on disk, and the time and percentage helpers.
 */
package com.rd.veuisdk.addmusic.Fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvomex.moviemaker.mvly.R;
import com.rd.veuisdk.addmusic.AddMusicActivity;
import com.rd.veuisdk.addmusic.Default.SongData;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TabFragmentTest {
    /**
     * Filled with 7 in startServer; a 512-byte first slice is 512 / 2048 = 25 percent.
     */
    private static final byte[] SONG = new byte[2048];

    private HttpServer server;
    /**
     * Records only GET request URIs. It is copy-on-write because server threads add to it while
     * the test thread reads it.
     */
    private final List<String> downloads = new CopyOnWriteArrayList<>();
    /**
     * Single-use gate. stopServer also counts it down so any handler still blocked can return.
     */
    private final CountDownLatch rest = new CountDownLatch(1);
    private Activity activity;
    private ActivityController<AddMusicActivity> controller;

    /** Serves every song as SONG: a quarter at once, the rest once the test lets it go. */
    @Before
    public void startServer() throws Exception {
        Arrays.fill(SONG, (byte) 7);
        // Port 0 lets the system pick a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool means a handler blocked on rest does not hold up other requests such as
        // HEAD.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            // Set on HEAD replies as well, so a client can learn the size without fetching the
            // body.
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(SONG.length));
            if ("HEAD".equals(exchange.getRequestMethod())) {
                // A length of -1 means the reply has no body.
                exchange.sendResponseHeaders(200, -1);
            } else {
                downloads.add(exchange.getRequestURI().toString());
                exchange.sendResponseHeaders(200, SONG.length);
                OutputStream body = exchange.getResponseBody();
                // The first quarter is flushed so the client sees progress before the handler
                // blocks.
                body.write(SONG, 0, 512);
                body.flush();
                try {
                    // If the wait times out after 10 s, the rest is sent anyway.
                    rest.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException exception) {
                    throw new RuntimeException(exception);
                }
                body.write(SONG, 512, SONG.length - 512);
            }
            exchange.close();
        });
        server.start();
        // Routing plain http through this server as a proxy makes each request carry its absolute
        // URL, which is why downloads holds full addresses.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        // Releases any handler still blocked before the server stops.
        rest.countDown();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private TabFragment open() {
        ArrayList<SongData> songs = new ArrayList<>();
        // Uids 1, 2, 1 put song0 and song2 in category 1 and song1 in category 2.
        int[] uids = {1, 2, 1};
        for (int i = 0; i < uids.length; i++) {
            SongData song = new SongData();
            song.setsData_filepath("song" + i + ".mp3");
            song.setsData_uid(uids[i]);
            songs.add(song);
        }
        Intent intent = new Intent().putExtra(AddMusicActivity.EXTRA_SONGS, songs)
                .putIntegerArrayListExtra(AddMusicActivity.EXTRA_CATEGORY_NUMBERS, new ArrayList<>(Arrays.asList(1, 2)));
        controller = Robolectric.buildActivity(AddMusicActivity.class, intent).setup();
        activity = controller.get();
        // Drains queued main-thread work so the fragments are attached and their rows bound.
        shadowOf(Looper.getMainLooper()).idle();
        return (TabFragment) ((AddMusicActivity) activity).getSupportFragmentManager().findFragmentById(1);
    }

    /**
     * Downloads report back through the main looper, so this polls every 20 ms, runs the looper's
     * queued work, and fails after 10 s.
     */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View row(TabFragment tab, int position) {
        // findViewHolderForAdapterPosition gives only bound rows, so this relies on the row being
        // laid out.
        return tab.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheSongsOfItsCategory() {
        TabFragment first = open();
        TabFragment second = (TabFragment) ((AddMusicActivity) activity).getSupportFragmentManager().findFragmentById(2);
        assertEquals(2, first.recyclerView.getAdapter().getItemCount());
        // The row shows the file name without .mp3; category 1's second row is song2.
        assertEquals("song2", ((TextView) row(first, 1).findViewById(R.id.tv_song_name)).getText().toString());
        assertEquals(1, second.recyclerView.getAdapter().getItemCount());
        assertEquals("song1", ((TextView) row(second, 0).findViewById(R.id.tv_song_name)).getText().toString());
    }

    @Test
    public void tapDownloadsIntoTheFolderAndHandsPathAndNameToTheHost() throws Exception {
        TabFragment tab = open();
        // The file name is appended directly, so this relies on the directory path ending with a
        // separator.
        File target = new File(TabFragment.getExternalDirectoryPath() + "song0.mp3");
        row(tab, 0).performClick();
        assertTrue(tab.downloadDialog.isShowing());
        // 25 equals 512 of 2048 bytes, the most the client can have while the server is blocked.
        idleUntil(() -> tab.downloadProgress.getProgress() == 25);
        rest.countDown();
        // The host finishes once the download completes and the result is handed over.
        idleUntil(activity::isFinishing);

        // Exactly one GET, to a URL built from the song's file path.
        assertEquals(Arrays.asList("http://media.example/songs/image/song0.mp3"), downloads);
        assertArrayEquals(SONG, Files.readAllBytes(target.toPath()));
        assertEquals("Downloaded Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(tab.downloadDialog.isShowing());
        // Progress is reset to 0 after completion.
        assertEquals(0, tab.downloadProgress.getProgress());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(target.getPath(), result.getStringExtra(AddMusicActivity.EXTRA_PATH));
        assertEquals("song0", result.getStringExtra(AddMusicActivity.EXTRA_NAME));
    }

    @Test
    public void cancelStopsTheDownload() throws Exception {
        TabFragment tab = open();
        File target = new File(TabFragment.getExternalDirectoryPath() + "song0.mp3");
        // A download writes into the target name plus .part before the final file exists.
        File part = new File(target.getPath() + ".part");
        row(tab, 0).performClick();
        idleUntil(part::exists);
        // Cancels while the server is blocked after the first 512 bytes.
        tab.downloadDialog.findViewById(R.id.bt_cancel).performClick();
        assertFalse(tab.downloadDialog.isShowing());
        // Releases the server so the client read returns and the cancel can take effect.
        rest.countDown();
        idleUntil(() -> !part.exists());
        // The extra wait and idle let any late main-thread callback run before the checks that
        // nothing followed.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(target.exists());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelAfterTheScreenResumesStillStopsTheDownload() throws Exception {
        TabFragment tab = open();
        File part = new File(TabFragment.getExternalDirectoryPath() + "song0.mp3.part");
        row(tab, 0).performClick();
        idleUntil(part::exists);
        // A pause and resume cycle the fragment; the dialog's cancel must still reach the download
        // already running.
        controller.pause().resume();
        // Releases the server 300 ms later from another thread, since the click below runs on the
        // test thread.
        Executors.newSingleThreadScheduledExecutor().schedule(rest::countDown, 300, TimeUnit.MILLISECONDS);
        tab.downloadDialog.findViewById(R.id.bt_cancel).performClick();
        idleUntil(() -> !part.exists());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusesANameThatResolvesOutsideTheFolder() {
        TabFragment tab = open();
        try {
            // The ../ prefix resolves to the parent of the download folder, and the method must
            // throw before anything is requested.
            tab.onItemCLickListener("../outside.mp3", "outside");
            fail("queued a download outside the folder");
        } catch (IllegalArgumentException expected) {
            assertEquals("destinationFilePath must stay inside the download directory", expected.getMessage());
        }
        assertTrue(downloads.isEmpty());
    }

    @Test
    public void useHandsTheDownloadedPathOnWithoutADownload() throws Exception {
        // A file already present under song2's name marks that row as downloaded.
        File downloaded = new File(TabFragment.getExternalDirectoryPath() + "song2.mp3");
        Files.write(downloaded.toPath(), SONG);
        TabFragment tab = open();
        // Row 0 is song0, which is not on disk, so its Use button is hidden.
        assertEquals(View.GONE, row(tab, 0).findViewById(R.id.bt_use).getVisibility());
        row(tab, 1).findViewById(R.id.bt_use).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(downloaded.getPath(), shadowOf(activity).getResultIntent().getStringExtra(AddMusicActivity.EXTRA_PATH));
        assertEquals("song2", shadowOf(activity).getResultIntent().getStringExtra(AddMusicActivity.EXTRA_NAME));
        assertTrue(downloads.isEmpty());
    }

    @Test
    public void timeTextsAndProgressArithmetic() {
        TabFragment tab = new TabFragment();
        // 3742000 ms is 1 h 2 min 22 s; only the seconds are padded to two digits, giving 1:2:22,
        // and 5900 ms truncates to 0:05.
        assertEquals("1:2:22", tab.milliSecondsToTimer(3742000));
        assertEquals("0:05", tab.milliSecondsToTimer(5900));
        assertEquals("2:05", tab.milliSecondsToTimer(125400));
        // Both values seem to be cut to whole seconds first: 46 / 125 = 36.8 percent, truncated to
        // 36; 500 and 900 ms both become 0 s and give 0.
        assertEquals(36, tab.getProgressPercentage(46900, 125400));
        assertEquals(0, tab.getProgressPercentage(500, 900));
        // 37 percent of 125 whole seconds is 46.25, truncated to 46 s, which is 46000 ms.
        assertEquals(46000, tab.progressToTimer(37, 125400));
    }
}
