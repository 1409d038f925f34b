package com.rd.vecore.graphics;

/** Stand-in for the SDK's region: android.graphics.Region (and its Op) under the SDK's name. */
public class Region extends android.graphics.Region {
}
