/*
 * Runs DownLoadUtils against a loopback server and checks where a download lands, what it reports
 * through IDownFileListener, and how it handles errors, redirects and cancellation. Every response
 * carries an https Location header. The 200 body is 40 KB of seeded random bytes sent in two
 * halves, and halfSent opens when a first half leaves. For /slow, sendRest holds back the second
 * half, so a test can cancel while the download is stalled. Run records the notices, keeping only
 * the first progress one, and run() waits until the last notice is finished or canceled.
 */
package com.rd.downfile.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.rd.http.MD5;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The server answers /missing 404, /broken 500, /moved 302 to https, the rest 40 KB; /slow stalls halfway. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadUtilsTest {
    private final byte[] data = new byte[40 * 1024];
    private final AtomicInteger hits = new AtomicInteger();
    private final CountDownLatch halfSent = new CountDownLatch(1);
    private final CountDownLatch sendRest = new CountDownLatch(1);
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Seed 1 makes the body identical on every run, so files can be compared byte for byte.
        new Random(1).nextBytes(data);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            int code = path.equals("/missing") ? 404 : path.equals("/broken") ? 500 : path.equals("/moved") ? 302 : 200;
            exchange.getResponseHeaders().set("Location", "https://127.0.0.1/song.mp3");
            // A length of -1 means no body, which is what the error and redirect codes get.
            exchange.sendResponseHeaders(code, code == 200 ? data.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (code == 200) {
                    out.write(data, 0, data.length / 2);
                    out.flush();
                    halfSent.countDown();
                    if (path.equals("/slow")) {
                        // Waits at most 5 seconds, so a test that never releases still ends.
                        sendRest.await(5, TimeUnit.SECONDS);
                    }
                    out.write(data, data.length / 2, data.length / 2);
                }
            } catch (InterruptedException ignored) {
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Released here as well, so no /slow handler is left waiting when the server stops.
        sendRest.countDown();
        server.stop(0);
    }

    /** Starts a download; run() waits for its last notice and returns the notices. */
    class Run implements IDownFileListener {
        final List<String> events = new ArrayList<>();
        final DownLoadUtils download;

        Run(long id, String url, String extension) {
            download = new DownLoadUtils(context, id, url, extension);
            download.DownFile(this);
        }

        /**
         * Only the first progress notice is kept, which makes the event list independent of how
         * many percentages arrive.
         */
        public void onProgress(long id, int percent) {
            if (events.isEmpty()) {
                events.add("progress");
            }
        }

        public void Finished(long id, String localPath) {
            events.add("finished " + id + " " + localPath);
        }

        public void Canceled(long id) {
            events.add("canceled " + id);
        }

        String run() throws InterruptedException {
            // Up to 400 tries of 25 ms, about 10 seconds, idling the main looper so posted notices
            // arrive; a finished or canceled notice ends the wait.
            for (int i = 0; i < 400 && (events.isEmpty() || events.get(events.size() - 1).equals("progress")); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return String.join(", ", events);
        }
    }

    @Test
    public void downloadsToMd5NamedFileOrGivenPath() throws Exception {
        String url = base + "/song.mp3";
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // With only an extension given, the file goes into a folder named after the package under
        // public Downloads. Its name is the URL's MD5, an underscore and the extension.
        File file = new File(dir, context.getPackageName() + "/" + MD5.getMD5(url) + "_.mp3");
        assertEquals("progress, finished 7 " + file, new Run(7, url, "mp3").run());
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));

        File given = new File(context.getCacheDir(), "given.bin");
        // When the third argument is a path, the download is written to that exact file.
        assertEquals("progress, finished 8 " + given, new Run(8, base + "/other", given.getPath()).run());
        assertArrayEquals(data, Files.readAllBytes(given.toPath()));
    }

    @Test
    public void failuresRetryThenCancelAndSetCancelStops() throws Exception {
        assertEquals("canceled 1", new Run(1, base + "/broken", "mp3").run());
        // A 500 reaches the server three times before the cancel notice.
        assertEquals(3, hits.getAndSet(0));
        assertEquals("canceled 2", new Run(2, base + "/missing", "mp3").run());
        // A 404 is requested once, with no retry.
        assertEquals(1, hits.getAndSet(0));
        assertEquals("canceled 3", new Run(3, "file:///sdcard/x.mp3", "mp3").run());
        // A file URL never reaches the server and still ends canceled.
        assertEquals(0, hits.get());

        File cancelled = new File(context.getCacheDir(), "cancelled.bin");
        Run run = new Run(4, base + "/slow", cancelled.getPath());
        assertTrue(halfSent.await(5, TimeUnit.SECONDS));
        // Cancelled after a first half has been sent; sendRest then lets the server finish. The
        // download still has to end canceled, leaving neither the target nor the .io file beside
        // it.
        run.download.setCancel();
        sendRest.countDown();
        assertTrue(run.run().endsWith("canceled 4"));
        assertFalse(cancelled.exists());
        assertFalse(new File(cancelled + ".io").exists());
    }

    @Test
    public void cancellingOneDownloadLeavesAnotherRunningAndARedirectIsNoFile() throws Exception {
        File first = new File(context.getCacheDir(), "first.bin");
        File second = new File(context.getCacheDir(), "second.bin");
        Run cancelled = new Run(9, base + "/slow", first.getPath());
        Run running = new Run(10, base + "/slow", second.getPath());
        // halfSent opens after the first half of either request, and each /slow request then
        // stalls until sendRest.
        assertTrue(halfSent.await(5, TimeUnit.SECONDS));
        cancelled.download.setCancel();
        sendRest.countDown();
        assertTrue(cancelled.run().endsWith("canceled 9"));
        // Cancelling download 9 leaves download 10 alone, and it completes with the whole body.
        assertTrue(running.run().endsWith("finished 10 " + second));
        assertArrayEquals(data, Files.readAllBytes(second.toPath()));

        File moved = new File(context.getCacheDir(), "moved.bin");
        // The 302 to https produces no file: the download ends canceled and nothing is written.
        assertEquals("canceled 11", new Run(11, base + "/moved", moved.getPath()).run());
        assertFalse(moved.exists());
    }
}
