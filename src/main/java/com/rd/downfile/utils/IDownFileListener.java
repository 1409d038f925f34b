/*
 * Callbacks for one download's progress, its completion with the saved path, and its cancellation,
 * each tagged with the task id.
 */
package com.rd.downfile.utils;

/** Notices of one download, on the main thread; id is the task id given to DownLoadUtils. */
public interface IDownFileListener {

    void onProgress(long id, int percent);

    void Finished(long id, String localPath);

    void Canceled(long id);
}
