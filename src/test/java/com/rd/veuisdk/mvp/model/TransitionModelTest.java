/*
 * Runs TransitionModel against a local HTTP server. The server serves a zip holding one shader,
 * and a slow file that announces 64 KB, sends 8 KB, then waits on sendRest. recorder turns
 * download outcomes into results entries of the form ok id path or failed id. idleUntil runs the
 * main looper until enough entries have arrived. Tests cover how initData builds the catalogue,
 * unpacking a zip into the filter folder, failure on an unknown path, and that a second request
 * for a busy id is dropped while onCancel stops the running one.
 */
package com.rd.veuisdk.mvp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.resources.LogUtil2;

import com.renvomex.moviemaker.mvly.R;
import com.rd.http.MD5;
import com.rd.veuisdk.SdkEntry;
import com.rd.veuisdk.model.TransitionInfo;
import com.rd.veuisdk.utils.PathUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TransitionModelTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * tearDown also counts this down, so a handler still blocked can finish.
     */
    private final CountDownLatch sendRest = new CountDownLatch(1);
    /**
     * Opened once the first 8 KB are flushed, which tells the test the download is under way.
     */
    private final CountDownLatch slowStarted = new CountDownLatch(1);
    private final List<String> results = new ArrayList<>();
    private HttpServer server;
    private String base;
    private Context context;
    private TransitionModel model;

    private final ITransitionModel.IDownCallBack recorder = new ITransitionModel.IDownCallBack() {
        @Override
        public void downFailed(int id, int msgResId) {
            // Every failure must carry the download_failed message.
            assertEquals(R.string.download_failed, msgResId);
            results.add("failed " + id);
        }

        @Override
        public void downSuccessed(int id, TransitionInfo info) {
            results.add("ok " + id + " " + info.getLocalPath());
        }
    };

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The SDK is initialised with a fresh temporary folder for each test.
        SdkEntry.initialize(context, temp.newFolder("sdk").getAbsolutePath(), "key", "secret", null);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // The zip holds a single wind.glsl entry.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("wind.glsl"));
            out.write("void main(){}".getBytes("UTF-8"));
        }
        final byte[] zipBytes = zip.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/wind.zip", exchange -> {
            exchange.sendResponseHeaders(200, zipBytes.length);
            exchange.getResponseBody().write(zipBytes);
            exchange.close();
        });
        server.createContext("/slow.glsl", exchange -> {
            // Announces 64 KB but sends 8 KB, waits, then sends the remaining 56 KB.
            exchange.sendResponseHeaders(200, 64 * 1024);
            OutputStream body = exchange.getResponseBody();
            try {
                body.write(new byte[8 * 1024]);
                body.flush();
                slowStarted.countDown();
                sendRest.await(10, TimeUnit.SECONDS);
                body.write(new byte[56 * 1024]);
            } catch (Exception ignored) {
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        model = new TransitionModel(context);
    }

    @After
    public void tearDown() {
        sendRest.countDown();
        server.stop(0);
    }

    /**
     * Polls up to 500 times at 20 ms each, about 10 s. It returns instead of failing, so the
     * assertions that follow report a missing result.
     */
    private void idleUntil(int count) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void initDataDeliversTheCatalogueOnTheConstructingThread() throws Exception {
        final List<TransitionInfo> delivered = new ArrayList<>();
        final Thread[] thread = new Thread[1];
        // The address goes unused; the catalogue is built locally.
        model.initData("http://unused.example", new ITransitionModel.ICallBack<TransitionInfo>() {
            @Override
            public void onSuccess(List<TransitionInfo> list) {
                thread[0] = Thread.currentThread();
                delivered.addAll(list);
                results.add("delivered");
            }
        });
        idleUntil(1);
        // The callback must run on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), thread[0]);
        // The licence grants no lite edition, so the numbered set follows the base set.
        assertEquals(79, delivered.size());
        for (int i = 0; i < delivered.size(); i++) {
            // Ids match list positions 0..78.
            assertEquals(i, delivered.get(i).getId());
        }
        assertEquals(context.getString(R.string.none), delivered.get(0).getName());
        assertEquals(context.getString(R.string.show_style_item_recovery), delivered.get(38).getName());
        assertEquals(context.getString(R.string.show_style_item_flash_black), delivered.get(44).getName());
        // From index 45 on, the name is numberToText of index plus one and the images count from
        // transition_01, so index 78 gives 79 and transition_34.
        assertEquals(LogUtil2.numberToText(46, ""), delivered.get(45).getName());
        assertEquals("asset:///transition/transition_01.jpg", delivered.get(45).getFile());
        assertEquals(LogUtil2.numberToText(79, ""), delivered.get(78).getName());
        assertEquals("asset:///transition/transition_34.jpg", delivered.get(78).getFile());

        // The random variant returns 60 entries, whose last one points at a bundled glsl asset.
        List<TransitionInfo> random = model.initData("http://unused.example", true);
        assertEquals(60, random.size());
        assertEquals(0, random.get(0).getId());
        assertEquals(43, random.get(43).getId());
        assertEquals("glsl", random.get(59).getFile());
        assertEquals("asset://rand_transition/kaleidoscope.glsl", random.get(59).getLocalPath());
    }

    @Test
    public void downTransitionUnpacksAZipIntoTheFilterFolder() throws Exception {
        String url = base + "/wind.zip";
        TransitionInfo info = new TransitionInfo(url, null, "wind", "", 0L);
        model.downTransition(context, 7, info, recorder);
        idleUntil(1);
        // Unpacked into a folder named by the URL's MD5 under the filter path, with a .jpg of the
        // same hash under the transition path.
        File unpacked = new File(PathUtils.getRdFilterPath(), MD5.getMD5(url));
        assertEquals("ok 7 " + unpacked.getAbsolutePath(), results.get(0));
        assertEquals("void main(){}", new String(Files.readAllBytes(new File(unpacked, "wind.glsl").toPath()), "UTF-8"));
        assertTrue(new File(PathUtils.getRdTransitionPath(), MD5.getMD5(url) + ".jpg").isFile());
    }

    @Test
    public void missingFileFails() throws Exception {
        // No context is registered for /gone.glsl, so the server answers 404.
        model.downTransition(context, 3, new TransitionInfo(base + "/gone.glsl", null, "gone", "", 0L), recorder);
        idleUntil(1);
        assertEquals("[failed 3]", results.toString());
    }

    @Test
    public void secondRequestForARunningIdIsIgnoredAndCancelStopsAll() throws Exception {
        String url = base + "/slow.glsl";
        model.downTransition(context, 5, new TransitionInfo(url, null, "slow", "", 0L), recorder);
        // Same id 5 again while the first is running; only one failed 5 is expected, so the second
        // request must be dropped.
        model.downTransition(context, 5, new TransitionInfo(url, null, "slow", "", 0L), recorder);
        // Waits until bytes are flowing, so the cancel hits mid-download.
        assertTrue(slowStarted.await(10, TimeUnit.SECONDS));
        // Fills model.list so the clearing done by onCancel can be seen.
        model.initData("", false);
        model.onCancel();
        assertTrue(model.list.isEmpty());
        // Releases the server so the blocked read returns and the cancellation is noticed.
        sendRest.countDown();
        idleUntil(1);
        // The extra wait and idle catch any late success callback before the checks.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[failed 5]", results.toString());
        // No partial .glsl file is left under the transition path.
        assertFalse(new File(PathUtils.getRdTransitionPath(), MD5.getMD5(url) + ".glsl").exists());
        assertNotNull(model.mMapDown);
        // The map of running downloads is kept but emptied.
        assertTrue(model.mMapDown.isEmpty());
    }
}
