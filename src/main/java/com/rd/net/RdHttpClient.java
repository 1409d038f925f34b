/*
 * Builds POST bodies as JSON, URL-encoded form or multipart data and sends them through post,
 * which sets the content type, the optional signature header and any caller headers before writing
 * the body in one piece. bodyOf reads the answer on the calling thread and returns it only for a
 * 2xx code. asyncRequest does the same work on ThreadPoolUtils and passes the code, body and error
 * to deliver, which calls the handler on the main thread. The key and secret from init are static
 * and shared by every later request.
 */
package com.rd.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rd.auth.RdAuth;
import com.rd.http.AsyncHttpResponseHandler;
import com.rd.http.NameValuePair;
import com.rd.lib.utils.FileUtils;
import com.rd.lib.utils.HttpUtils;
import com.rd.lib.utils.ThreadPoolUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts to the SDK's service: JSON or form bodies, asynchronously with the answer handed to an
 * {@link AsyncHttpResponseHandler} on the main thread, or synchronously returning the body (null
 * when the request fails). After {@link #init} every request carries the app's signature.
 */
public class RdHttpClient {
    private static final String JSON = "application/json; charset=UTF-8";
    private static final String FORM = "application/x-www-form-urlencoded; charset=UTF-8";
    /**
     * Bound to the main looper when the class loads, so deliver always posts there, whatever
     * thread made the request.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static String appKey;
    private static String appSecret;

    public static void init(String appKey, String appSecret) {
        RdHttpClient.appKey = appKey;
        RdHttpClient.appSecret = appSecret;
    }

    public static void asyncPostJson(String url, AsyncHttpResponseHandler handler, NameValuePair... params) {
        asyncRequest(url, handler, JSON, toJson(params));
    }

    public static void asyncPost(String url, AsyncHttpResponseHandler handler, HashMap<String, String> params) {
        asyncRequest(url, handler, FORM, toForm(params));
    }

    public static void asyncPost(String url, AsyncHttpResponseHandler handler) {
        asyncPost(url, handler, new HashMap<String, String>());
    }

    public static String PostJson(String url, NameValuePair... params) {
        // Synchronous: it blocks the calling thread for the whole exchange, so it can't run on the
        // main thread, where Android forbids network access.
        return bodyOf(url, JSON, toJson(params).getBytes(StandardCharsets.UTF_8), null);
    }

    /**
     * A multipart upload: each of files names a part and the path of the file it carries, each of
     * params a text part. headers are added to the request (null for none).
     */
    public static String postFile(HashMap<String, String> headers, String url, ArrayList<NameValuePair> files, NameValuePair... params) {
        String boundary = "----RdBoundary" + System.currentTimeMillis();
        // The whole body, file contents included, is built in memory before sending, because
        // fixed-length streaming needs the length up front.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            // Text parts are written first and file parts after them, each opened by a boundary
            // line with a Content-Disposition header and closed by CRLF.
            for (NameValuePair param : params) {
                writeText(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getName()
                        + "\"\r\n\r\n" + param.getValue() + "\r\n");
            }
            for (NameValuePair file : files) {
                File source = new File(file.getValue());
                writeText(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getName()
                        + "\"; filename=\"" + source.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                // A missing or unreadable file ends in the catch below, so no request is sent and
                // null is returned.
                try (InputStream in = new FileInputStream(source)) {
                    FileUtils.copy(in, body);
                }
                writeText(body, "\r\n");
            }
            writeText(body, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bodyOf(url, "multipart/form-data; boundary=" + boundary, body.toByteArray(), headers);
    }

    private static void asyncRequest(final String url, final AsyncHttpResponseHandler handler, final String contentType, final String body) {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                // These are the results when the request fails before any response: code -1 and no
                // content, which deliver turns into onFailure with the caught error.
                int code = -1;
                String content = null;
                Throwable error = null;
                try {
                    HttpURLConnection connection = post(url, contentType, body.getBytes(StandardCharsets.UTF_8), null);
                    code = connection.getResponseCode();
                    content = readBody(connection, code);
                    connection.disconnect();
                } catch (IOException e) {
                    error = e;
                }
                // A null handler still sends the request; only the result is dropped.
                if (handler != null) {
                    deliver(handler, code, content, error);
                }
            }
        });
    }

    private static void deliver(final AsyncHttpResponseHandler handler, final int code, final String content, final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Success needs no exception and a 2xx code: 204 calls onSuccess with an empty
                // body, while 404 calls onFailure with an IOException "HTTP 404" and whatever
                // error body came back.
                if (error == null && code >= 200 && code < 300) {
                    handler.onSuccess(content);
                } else {
                    handler.onFailure(error != null ? error : new IOException("HTTP " + code), content);
                }
            }
        });
    }

    private static String bodyOf(String url, String contentType, byte[] body, HashMap<String, String> headers) {
        try {
            HttpURLConnection connection = post(url, contentType, body, headers);
            int code = connection.getResponseCode();
            String content = readBody(connection, code);
            connection.disconnect();
            // A non-2xx answer has its body read but still gives null, so a caller can't tell
            // failures apart from this result.
            return code >= 200 && code < 300 ? content : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static HttpURLConnection post(String url, String contentType, byte[] body, HashMap<String, String> headers) throws IOException {
        HttpURLConnection connection = HttpUtils.getHttpUrlConnection(url);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestProperty("Content-Type", contentType);
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret)) {
            // Only the first 32 characters of the secret go into the signature; a shorter secret
            // is used whole.
            String secret = appSecret.length() > 32 ? appSecret.substring(0, 32) : appSecret;
            connection.setRequestProperty("Authorization", RdAuth.buildSignature(appKey, secret));
        }
        // Caller headers are set after Content-Type and Authorization, so a header with the same
        // name replaces them.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        // Fixed-length mode sends a Content-Length equal to the byte count, so the single write
        // below must carry the whole body.
        connection.setFixedLengthStreamingMode(body.length);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        return connection;
    }

    private static String readBody(HttpURLConnection connection, int code) throws IOException {
        // From 400 up the body is on the error stream, where getInputStream would throw;
        // getErrorStream may be null when no body came.
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            FileUtils.copy(in, out);
        } finally {
            in.close();
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String toJson(NameValuePair... params) {
        JSONObject json = new JSONObject();
        try {
            for (NameValuePair param : params) {
                // put throws for a null name, which becomes an unchecked IllegalArgumentException
                // on the caller's thread even for asyncPostJson; a null value leaves its name out,
                // because put removes the key for null.
                json.put(param.getName(), param.getValue());
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json.toString();
    }

    private static String toForm(HashMap<String, String> params) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // The & goes before every pair but the first, in HashMap iteration order, e.g. a=1
                // and b="x y" give "a=1&b=x+y".
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return form.toString();
    }

    private static void writeText(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
