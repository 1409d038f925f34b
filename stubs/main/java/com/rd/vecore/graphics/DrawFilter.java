package com.rd.vecore.graphics;

/** Stand-in for the SDK's draw filter: android.graphics.DrawFilter under the SDK's name. */
public class DrawFilter extends android.graphics.DrawFilter {
}
