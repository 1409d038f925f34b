/*
 * Runs one HEAD request per task off the caller's thread and keeps the result in a field shared by
 * all tasks.
 */
package com.rd.veuisdk.addmusic.Default.bizs;

import com.rd.lib.utils.HttpUtils;
import com.rd.lib.utils.LogUtil;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Asks the server for the size of the file at a url (a HEAD request). getReturn() gives the size
 * the last task learnt, or 0 while it is unknown.
 */
public class DLTask implements Runnable {
    private static final String TAG = "DLTask";
    /**
     * Shared by every task and reset to 0 when one starts, so when tasks run together it holds
     * whichever finished last, whatever its url.
     */
    private static volatile long lastReturn;

    private final String url;

    DLTask(String url) {
        this.url = url;
    }

    public static long getReturn() {
        return lastReturn;
    }

    @Override
    public void run() {
        lastReturn = 0;
        HttpURLConnection connection = null;
        try {
            connection = HttpUtils.getHttpUrlConnection(url);
            connection.setRequestMethod("HEAD");
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // getContentLengthLong gives -1 when the length is unknown, which is kept as 0; a
                // length of 348160 stays 348160.
                lastReturn = Math.max(connection.getContentLengthLong(), 0);
            }
        } catch (IOException exception) {
            LogUtil.e(TAG, exception.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
