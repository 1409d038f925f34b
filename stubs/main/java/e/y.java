package e;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for an obfuscated HTTP client and its builder (y.b_2): it opens HttpURLConnections
 * with fixed time-outs.
 */
public class y {
    private static final int TIMEOUT_MILLIS = 30 * 1000;

    public y(b_2 builder) {
    }

    /** An unconnected GET connection to the url. */
    public HttpURLConnection open(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        connection.setInstanceFollowRedirects(true);
        return connection;
    }

    public static class b_2 {
    }
}
