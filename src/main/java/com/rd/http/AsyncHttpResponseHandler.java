/*
 * Empty base callbacks; a caller overrides only the outcome it needs, and the other does nothing.
 */
package com.rd.http;

/**
 * Receives the answer of an asynchronous request on the main thread: the body on success (HTTP
 * 2xx), otherwise the error and whatever body came back.
 */
public class AsyncHttpResponseHandler {

    public void onSuccess(String content) {
    }

    public void onFailure(Throwable error, String content) {
    }
}
