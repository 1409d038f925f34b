package com.rd.vecore.graphics;

/** Stand-in for the SDK's paint: android.graphics.Paint under the SDK's name. */
public class Paint extends android.graphics.Paint {
}
