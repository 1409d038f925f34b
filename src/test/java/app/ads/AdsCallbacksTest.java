/*
 * Two checks run under Robolectric. The first is that the callback from VideoSdkCallbackHolder
 * turns the SDK's photo, video and fixed-length-trim requests into activity starts. The second is
 * that TextFetchTask stores a fetched body, with its leading and trailing whitespace removed, in
 * MainActivbracemey.remoteText, or stores null when the request fails. The fetch test sends the
 * JVM's HTTP proxy to a loopback server, so the fixed host never has to resolve. The proxy
 * properties are cleared after every test so that later tests connect directly.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.rd.veuisdk.callback.ISdkCallBack;
import com.renvomex.moviemaker.mvly.AlbumAcbracemeity;
import com.renvomex.moviemaker.mvly.DialogActbracemety;
import com.renvomex.moviemaker.mvly.MainActivbracemey;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AdsCallbacksTest {

    @After
    public void dropProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void sdkRequestsOpenTheAlbumOrTheTrimDialog() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ISdkCallBack callback = new VideoSdkCallbackHolder().getCallback();
        // shadowOf(host) records started intents instead of launching them, and
        // getNextStartedActivity hands back each one once and in order, so the asserts read the
        // photo, video and trim starts in turn.
        callback.onGetPhoto(host);
        Intent photo = shadowOf(host).getNextStartedActivity();
        assertEquals(AlbumAcbracemeity.class.getName(), photo.getComponent().getClassName());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo.getData());
        callback.onGetVideo(host);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, shadowOf(host).getNextStartedActivity().getData());
        // A trim request of length 1 opens DialogActbracemety rather than the album.
        callback.onGetVideoTrim(host, 1);
        assertEquals(DialogActbracemety.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * task.get() waits for the background fetch, and idling the main looper then runs whatever the
     * task posted to the main thread, so remoteText is read only after that.
     */
    private static String fetch(String url) throws Exception {
        TextFetchTask task = new TextFetchTask(null, url);
        task.execute();
        task.get();
        ShadowLooper.idleMainLooper();
        return MainActivbracemey.remoteText;
    }

    @Test
    public void textFetchFillsRemoteTextFromTheServerAndNullOnFailure() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // substring(1) drops the leading slash. Only that one path gets a body; every other
            // path gets a 404 with no body (length -1).
            byte[] body = "bins/yh1t8".equals(exchange.getRequestURI().getPath().substring(1))
                    ? "  line one\nline two\n".getBytes(StandardCharsets.UTF_8) : new byte[0];
            exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // the fixed host is reached through the loopback server, set as the HTTP proxy
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
            assertEquals("line one\nline two", fetch("http://api.myjson.com/bins/yh1t8"));
            // The 404 makes the fetch fail, and remoteText has to come back null even though the
            // previous call left text in it.
            assertNull(fetch("http://api.myjson.com/bins/missing"));
        } finally {
            server.stop(0);
        }
    }
}
