/*
 * Sends one blocking form POST and reads the whole answer as text, so it must run off Android's
 * main thread.
 */
package com.rd.veuisdk.utils;

import com.rd.lib.utils.FileUtils;
import com.rd.lib.utils.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

/**
 * Fetches a catalogue from the resource API.
 */
public class ModeDataUtils {

    /**
     * Posts the resource type to the API address.
     *
     * @return the response text, or null when the request fails
     */
    public static String getModeData(String url, String type) {
        HttpURLConnection connection = null;
        try {
            connection = HttpUtils.getHttpUrlConnection(url);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            // The body is type=<value> with the value form-encoded: "a b" is sent as type=a+b.
            out.write(("type=" + URLEncoder.encode(type, "UTF-8")).getBytes("UTF-8"));
            // Closing the stream ends the body before the response code is asked for.
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            FileUtils.copy(in, text);
            in.close();
            // Read as UTF-8 whatever charset the response declares.
            return text.toString("UTF-8");
        } catch (IOException e) {
            // Any I/O failure, including an unreachable host, gives null, just like a non-200
            // answer.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
