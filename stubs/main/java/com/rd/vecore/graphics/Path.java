package com.rd.vecore.graphics;

/** Stand-in for the SDK's path: android.graphics.Path under the SDK's name. */
public class Path extends android.graphics.Path {
}
