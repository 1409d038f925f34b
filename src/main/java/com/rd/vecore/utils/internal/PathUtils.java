/*
 * Builds a temp path only; no file is created, and no check is made for an existing file of that
 * name.
 */
package com.rd.vecore.utils.internal;

import java.io.File;

public class PathUtils {
    /** A file named name.ext in the runtime's temp directory (the app's cache on Android). */
    public static String getTempFilePath(String name, String ext) {
        return new File(System.getProperty("java.io.tmpdir"), name + "." + ext).getAbsolutePath();
    }
}
