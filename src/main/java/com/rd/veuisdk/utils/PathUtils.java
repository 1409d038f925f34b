/*
 * initialize sets the root folder, and later calls replace it. The getters create their folder
 * under the root when needed and return its absolute path even when mkdirs fails. Before
 * initialize the root is null, so the folders resolve against the working directory.
 */
package com.rd.veuisdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * The SDK's folders, under the storage path the app gives when it initializes the SDK (the app's
 * files folder when it gives none).
 */
public class PathUtils {
    private static File rootDir;

    public static void initialize(Context context, String storagePath) {
        rootDir = TextUtils.isEmpty(storagePath) ? context.getApplicationContext().getFilesDir() : new File(storagePath);
    }

    /**
     * Downloaded transitions.
     */
    public static String getRdTransitionPath() {
        return getDir("transition");
    }

    /**
     * Unpacked filters.
     */
    public static String getRdFilterPath() {
        return getDir("filter");
    }

    private static String getDir(String name) {
        File dir = new File(rootDir, name);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
