/*
 * File helpers built on java.io: recursive deletion, UTF-8 text written to and read from files,
 * unpacking of zip archives into a folder named after the archive, and a buffered stream copy. The
 * text reader and the unpacker use that copy, and so do RdHttpClient and SDKUtils. The text
 * helpers report failure through their return value, while unzip throws.
 */
package com.rd.lib.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Files: existence, deletion, text, copying of streams, and unpacking of zip archives. */
public class FileUtils {

    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void deleteAll(String path) {
        if (path != null) {
            deleteAll(new File(path));
        }
    }

    private static void deleteAll(File file) {
        // listFiles is null for a plain file or an unreadable folder, which ends the recursion;
        // children go first because a folder that still has entries can't be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    public static boolean writeText2File(String text, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Any existing file is replaced, because FileOutputStream opens it truncated.
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The file's text, or null where it can't be read. */
    public static String readTxtFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            copy(in, text);
            return new String(text.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Unpacks the archive into destDir/&lt;archive name without extension&gt; and returns that
     * folder.
     */
    public static String unzip(String zipPath, String destDir) throws IOException {
        String name = new File(zipPath).getName();
        int dot = name.lastIndexOf('.');
        // Only the last extension is cut, e.g. "pack.v2.zip" unpacks to destDir/pack.v2; a name
        // with no dot, or whose only dot comes first as in ".zip", is used whole.
        File target = new File(destDir, dot > 0 ? name.substring(0, dot) : name);
        target.mkdirs();
        try (ZipFile zip = new ZipFile(zipPath)) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                File out = new File(target, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // An archive may hold no separate entries for its directories, so the folders for
                // each file are made here.
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    copy(in, os);
                }
            }
        }
        return target.getAbsolutePath();
    }

    /** Writes everything the stream still holds to out; neither is closed. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
