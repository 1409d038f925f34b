/*
 * Common view of catalogue items: readers see the update time and local path, and writers can set
 * the update time and cover.
 */
package com.rd.veuisdk.model;

/**
 * An item of a catalogue served by the resource API: kept locally with the update time the server
 * gave it and the path of its downloaded file.
 */
public interface IApiInfo {
    long getUpdatetime();

    void setUpdatetime(long updatetime);

    String getLocalPath();

    void setCover(String cover);
}
