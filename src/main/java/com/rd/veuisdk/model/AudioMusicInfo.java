package com.rd.veuisdk.model;

import java.io.Serializable;

/**
 * A chosen piece of music, passed on in an Intent.
 */
public class AudioMusicInfo implements Serializable {
}
