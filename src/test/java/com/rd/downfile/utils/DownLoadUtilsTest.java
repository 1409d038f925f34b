package com.rd.downfile.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.rd.http.MD5;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DownLoadUtilsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final byte[] data = new byte[40 * 1024];
    private final AtomicInteger hits = new AtomicInteger();
    private final CountDownLatch halfSent = new CountDownLatch(1);
    private final CountDownLatch sendRest = new CountDownLatch(1);
    private HttpServer server;
    private String base;
    private Context context;

    /** Records the notices in order, as "progress 20", "finished <path>", "canceled". */
    static class Recorder implements IDownFileListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onProgress(long id, int percent) {
            events.add("progress " + percent);
        }

        @Override
        public void Finished(long id, String localPath) {
            events.add("finished " + id + " " + localPath);
        }

        @Override
        public void Canceled(long id) {
            events.add("canceled " + id);
        }

        String last() throws InterruptedException {
            for (int i = 0; i < 400 && !done(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return events.get(events.size() - 1);
        }

        private boolean done() {
            shadowOf(Looper.getMainLooper()).idle();
            return !events.isEmpty() && !events.get(events.size() - 1).startsWith("progress");
        }
    }

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31);
        }
        context = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            int code = path.startsWith("/missing") ? 404 : path.startsWith("/broken") ? 500 : 200;
            exchange.sendResponseHeaders(code, code == 200 ? data.length : -1);
            if (code == 200) {
                try (OutputStream out = exchange.getResponseBody()) {
                    if (path.startsWith("/slow")) {
                        out.write(data, 0, data.length / 2);
                        out.flush();
                        halfSent.countDown();
                        sendRest.await(5, TimeUnit.SECONDS);
                        out.write(data, data.length / 2, data.length / 2);
                    } else {
                        out.write(data);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        sendRest.countDown();
        server.stop(0);
    }

    @Test
    public void downloadsToMd5NamedFileOrGivenPath() throws Exception {
        String url = base + "/song.mp3";
        Recorder recorder = new Recorder();
        new DownLoadUtils(context, 7, url, "mp3").DownFile(recorder);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), context.getPackageName());
        File expected = new File(dir, MD5.getMD5(url) + "_.mp3");
        assertEquals("finished 7 " + expected.getAbsolutePath(), recorder.last());
        assertTrue(recorder.events.get(0).startsWith("progress "));
        assertArrayEquals(data, Files.readAllBytes(expected.toPath()));
        assertFalse(new File(expected + ".io").exists());
        assertTrue(new File(dir, ".nomedia").exists());

        File target = new File(temp.getRoot(), "given.bin");
        Recorder second = new Recorder();
        new DownLoadUtils(context, 8, base + "/other", target.getAbsolutePath()).DownFile(second);
        assertEquals("finished 8 " + target.getAbsolutePath(), second.last());
        assertArrayEquals(data, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void failuresRetryThenCancel() throws Exception {
        Recorder broken = new Recorder();
        new DownLoadUtils(context, 1, base + "/broken", "mp3").DownFile(broken);
        assertEquals("canceled 1", broken.last());
        assertEquals(3, hits.getAndSet(0));

        Recorder missing = new Recorder();
        new DownLoadUtils(context, 2, base + "/missing", "mp3").DownFile(missing);
        assertEquals("canceled 2", missing.last());
        assertEquals(1, hits.getAndSet(0));

        Recorder bad = new Recorder();
        new DownLoadUtils(context, 3, "file:///sdcard/x.mp3", "mp3").DownFile(bad);
        assertEquals("canceled 3", bad.last());
        assertEquals(0, hits.get());
    }

    @Test
    public void setCancelStopsTheDownload() throws Exception {
        File target = new File(temp.getRoot(), "cancelled.bin");
        Recorder recorder = new Recorder();
        DownLoadUtils download = new DownLoadUtils(context, 4, base + "/slow", target.getAbsolutePath());
        download.DownFile(recorder);
        assertTrue(halfSent.await(5, TimeUnit.SECONDS));
        download.setCancel();
        sendRest.countDown();
        assertEquals("canceled 4", recorder.last());
        assertFalse(target.exists());
        assertFalse(new File(target + ".io").exists());
    }
}
