package com.rd.vecore.models;

/** Stand-in for the SDK's flip type of a media. */
public enum FlipType {
    FLIP_TYPE_HORIZONTAL,
    FLIP_TYPE_VERTICAL,
    FLIP_TYPE_VERTICAL_HORIZONTAL
}
