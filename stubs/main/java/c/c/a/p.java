package c.c.a;

import android.net.Uri;

import e.y;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for an obfuscated download library's downloader: it opens the GET for a request's uri
 * through the HTTP client e.y.
 */
public class p {
    private final y client;

    public p(y client) {
        this.client = client;
    }

    HttpURLConnection open(Uri uri) throws IOException {
        return client.open(new URL(uri.toString()));
    }
}
