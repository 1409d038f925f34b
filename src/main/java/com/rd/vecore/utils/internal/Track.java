package com.rd.vecore.utils.internal;

/** A track of an animated fragment, handed to the animation player. */
public class Track {
}
