package com.rd.vecore.graphics;

/** Stand-in for the SDK's matrix: android.graphics.Matrix under the SDK's name. */
public class Matrix extends android.graphics.Matrix {
}
