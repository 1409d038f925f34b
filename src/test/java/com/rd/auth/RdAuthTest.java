/*
 * Checks how RdAuth keeps its key, what its licence checks answer, the live id it takes from a
 * JSON reply, and the LiveUtils calls that reach the service. A loopback server records each
 * request as its URI and body, plus the word signed when the Authorization header starts with
 * Appkey:key_, and always answers code 200. The JVM proxy properties send all plain HTTP traffic
 * to that server, so requests arrive with their absolute URLs intact.
 */
package com.rd.auth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.rd.http.AsyncHttpResponseHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The service host is reached through a loopback HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public class RdAuthTest {
    private static final String OK = "{\"code\":200}";
    /**
     * A copy-on-write list, because the server thread appends to it while the test thread reads
     * it.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            requests.add(exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    + (auth != null && auth.startsWith("Appkey:key_") ? " signed" : ""));
            exchange.sendResponseHeaders(200, OK.length());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(OK.getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    @Test
    public void initKeepsKeyButTheLicenceRefusesFeatures() {
        // An empty key leaves RdAuth uninitialized, and enableEditorBase then reports
        // AUTH_EXPIRED.
        RdAuth.init(context, "", "secret");
        assertFalse(RdAuth.initialized);
        assertEquals(RdAuth.AUTH_EXPIRED, RdAuth.enableEditorBase());

        // With a key, both values are stored, yet both feature checks still answer
        // AUTH_NONACTIVATED.
        RdAuth.init(context, "key", "secret");
        assertEquals("key secret", RdAuth.appKey + " " + RdAuth.appSecret);
        assertEquals(RdAuth.AUTH_NONACTIVATED, RdAuth.enableEditorBase());
        assertEquals(RdAuth.AUTH_NONACTIVATED, RdAuth.enableLiveBase());

        // After checkExport, export stays off and reports the non-activated message; passing a
        // code-200 reply to getExportJson turns export on.
        RdAuth.checkExport();
        assertFalse(RdAuth.exportEnable());
        assertEquals(RdAuth.AUTH_NONACTIVATED_STR, RdAuth.exportFailedMsg());
        RdAuth.getExportJson(OK);
        assertTrue(RdAuth.exportEnable());
    }

    @Test
    public void liveIdAndLiveUtilsCallsGoToTheService() throws Exception {
        RdAuth.init(context, "key", "secret");
        LiveUtils.initApp(context, "key", "secret");
        // A code-200 reply that carries data.liveid sets the last live id, and any other code
        // resets it to the empty string.
        RdAuth.getJniRtmp("{\"code\":200,\"data\":{\"liveid\":\"L1\"}}");
        assertEquals("L1", RdAuth.getLastLiveId());
        RdAuth.getJniRtmp("{\"code\":500}");
        assertEquals("", RdAuth.getLastLiveId());
        // The device string joins Model, VN, VC, OS and PRODUCT as key=value pairs separated by &,
        // and only the model and the OS release are pinned.
        assertTrue(LiveUtils.getDeviceInfo().matches("Model=" + Build.MODEL + "&VN=.*&VC=.*&OS=" + Build.VERSION.RELEASE + "&PRODUCT=.*"));

        // getuploadpath returns the raw reply body directly, having sent the live id as JSON.
        assertEquals(OK, LiveUtils.getuploadpath("L2"));
        final StringBuilder answer = new StringBuilder();
        // getinfo is asynchronous and sends a form-encoded body; its handler runs once the main
        // looper is idled.
        LiveUtils.getinfo(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                answer.append(content);
            }
        }, "L3");
        // Three requests are awaited: getuploadpath, getinfo, and a setliveid with status 4 for
        // L1, the id set earlier.
        waitUntil(() -> answer.length() > 0 && requests.size() == 3);
        assertEquals(OK, answer.toString());
        assertTrue(requests.contains("http://service.example/api/live/getuploadpath {\"liveid\":\"L2\"} signed"));
        assertTrue(requests.contains("http://service.example/api/live/getinfo liveid=L3 signed"));
        assertTrue(requests.contains("http://service.example/api/live/setliveid {\"liveid\":\"L1\",\"status\":\"4\"} signed"));
    }

    /**
     * Polls every 20 ms for at most 250 tries, about 5 seconds, idling the main looper each time
     * so posted callbacks run. On timeout it returns quietly and leaves the failure to the asserts
     * that follow.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
