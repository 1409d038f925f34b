/*
 * Adds a failure callback with an error code to the progress, finish and cancel callbacks.
 */
package com.rd.downfile.utils;

/** A download listener that is also told when a download fails for want of a network. */
public interface IDownListener extends IDownFileListener {

    void onFailed(long id, int errorCode);
}
