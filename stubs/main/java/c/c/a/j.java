package c.c.a;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for an obfuscated download library's manager, made from its builder j.a_2: requests
 * (k) run on a pool of c_4 threads; each GET goes through the downloader p into a temporary file
 * that becomes the request's file once complete; a failed attempt is retried as the request says;
 * the request's callback hears of it on the main thread. e cancels a download by its id.
 */
public class j {
    public final Queue e = new Queue();

    private final p downloader;
    private final Handler mainHandler;
    private final ThreadPoolExecutor pool;
    private final AtomicInteger nextId = new AtomicInteger(1);

    public j(a_2 builder) {
        downloader = builder.b;
        mainHandler = new Handler(builder.a.getMainLooper());
        pool = new ThreadPoolExecutor(builder.c_4, builder.c_4, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), runnable -> {
                    Thread thread = new Thread(runnable, "download");
                    thread.setDaemon(true);
                    return thread;
                });
        pool.allowCoreThreadTimeOut(true);
    }

    /** Queues the request and returns its download id. */
    public int a(k request) {
        Download download = new Download(nextId.getAndIncrement(), request);
        e.downloads.put(download.id, download);
        pool.execute(download);
        return download.id;
    }

    public static class a_2 {
        public Context a;
        public p b;
        /** Pool size: downloads that run at once. */
        public int c_4;
    }

    /** The queued and running downloads by id. */
    public class Queue {
        final Map<Integer, Download> downloads = new ConcurrentHashMap<>();

        /** Stops the download: its partial file is deleted and its callback hears nothing more. */
        public void a(int downloadId) {
            Download download = downloads.remove(downloadId);
            if (download != null) {
                download.cancel();
                pool.remove(download);
            }
        }
    }

    private interface Report {
        void to(c.c.a.a_2 callback);
    }

    private class Download implements Runnable {
        final int id;
        final k request;
        final File part;
        volatile boolean cancelled;
        volatile Thread worker;
        volatile HttpURLConnection connection;

        Download(int id, k request) {
            this.id = id;
            this.request = request;
            this.part = new File(request.destinationPath + ".part");
        }

        void cancel() {
            cancelled = true;
            Thread thread = worker;
            if (thread != null) {
                thread.interrupt();
            }
            HttpURLConnection open = connection;
            if (open != null) {
                open.disconnect();
            }
        }

        @Override
        public void run() {
            worker = Thread.currentThread();
            int statusCode = -1;
            String message = "cancelled";
            for (int attempt = 0; attempt <= request.retryCount && !cancelled; attempt++) {
                if (attempt > 0) {
                    report(callback -> callback.onRetry(id));
                    try {
                        Thread.sleep(request.retryIntervalMillis);
                    } catch (InterruptedException exception) {
                        break;
                    }
                }
                try {
                    statusCode = transfer();
                    if (statusCode / 100 == 2 && !cancelled && part.renameTo(new File(request.destinationPath))) {
                        e.downloads.remove(id);
                        report(callback -> callback.onSuccess(id, request.destinationPath));
                        return;
                    }
                    message = "HTTP " + statusCode;
                } catch (IOException exception) {
                    message = exception.toString();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            part.delete();
            e.downloads.remove(id);
            final int failedStatus = statusCode;
            final String failedMessage = message;
            report(callback -> callback.onFailure(id, failedStatus, failedMessage));
        }

        /** One attempt: returns the HTTP status; the body is in part when it is 2xx. */
        private int transfer() throws IOException {
            connection = downloader.open(request.uri);
            int statusCode = connection.getResponseCode();
            if (statusCode / 100 != 2) {
                return statusCode;
            }
            final long totalBytes = connection.getContentLengthLong();
            report(callback -> callback.onStart(id, totalBytes));
            long intervalNanos = TimeUnit.MILLISECONDS.toNanos(request.progressIntervalMillis);
            long lastReport = System.nanoTime() - intervalNanos;
            long written = 0;
            long reported = -1;
            byte[] buffer = new byte[8192];
            try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(part)) {
                int count;
                while ((count = input.read(buffer)) != -1 && !cancelled) {
                    output.write(buffer, 0, count);
                    written += count;
                    if (System.nanoTime() - lastReport >= intervalNanos) {
                        lastReport = System.nanoTime();
                        reported = written;
                        reportProgress(written, totalBytes);
                    }
                }
            }
            if (reported != written) {
                reportProgress(written, totalBytes);
            }
            return statusCode;
        }

        private void reportProgress(final long written, final long totalBytes) {
            report(callback -> callback.onProgress(id, written, totalBytes));
        }

        private void report(final Report report) {
            mainHandler.post(() -> {
                if (!cancelled) {
                    report.to(request.callback);
                }
            });
        }
    }
}
