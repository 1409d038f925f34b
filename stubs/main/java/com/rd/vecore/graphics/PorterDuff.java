package com.rd.vecore.graphics;

/** Stand-in for the SDK's PorterDuff: android.graphics.PorterDuff (and its Mode) under the SDK's name. */
public class PorterDuff extends android.graphics.PorterDuff {
}
