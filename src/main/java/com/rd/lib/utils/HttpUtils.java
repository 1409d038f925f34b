/*
 * Opens a URL as an HTTP connection that waits at most 30 seconds to connect and 30 seconds to
 * read, and that follows redirects.
 */
package com.rd.lib.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Opens HTTP connections with the SDK's time-outs. */
public class HttpUtils {
    /**
     * In milliseconds, so 30 * 1000 is 30 seconds.
     */
    private static final int TIMEOUT = 30 * 1000;

    public static HttpURLConnection getHttpUrlConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setInstanceFollowRedirects(true);
        return connection;
    }
}
