/*
 * Carries the chosen song's path and display name back to the host.
 */
package com.rd.veuisdk.addmusic;

/**
 * Implemented by the activity that hosts a TabFragment: it receives the chosen song.
 */
public interface SongPathPassInterface {

    void SongPath(String path, String name);
}
