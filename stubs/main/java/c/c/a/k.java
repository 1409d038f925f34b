package c.c.a;

import android.net.Uri;

/**
 * Stand-in for an obfuscated download library's request, made from its builder k.b_2. The
 * priority (g) and network flag (i) are kept by the builder but not used: the manager has one
 * queue and one network.
 */
public class k {
    final Uri uri;
    final int retryCount;
    final long retryIntervalMillis;
    final long progressIntervalMillis;
    final String destinationPath;
    final a_2 callback;

    /** The second argument is not used. */
    public k(b_2 builder, Object unused) {
        uri = builder.b;
        retryCount = builder.c_4;
        retryIntervalMillis = builder.d;
        progressIntervalMillis = builder.h;
        destinationPath = builder.f;
        callback = builder.j;
    }

    public static class b_2 {
        public Uri b;
        /** Retries after the first attempt fails. */
        public int c_4;
        /** Wait before each retry, in ms. */
        public long d;
        /** Least time between two progress reports, in ms. */
        public long h;
        public q g;
        public int i;
        /** Path of the file to write. */
        public String f;
        public a_2 j;
    }
}
