package com.rd.ve.demo.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.rd.lib.utils.FileUtils;
import com.rd.lib.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * What the app does with an exported video: keep it where the Creations screen lists videos, and
 * play it.
 */
public class SDKUtils {
    private static final String TAG = "SDKUtils";
    /**
     * The folder under DCIM that the Creations screen lists.
     */
    public static final String VIDEO_FOLDER = "Video Editor & Video Maker";

    /**
     * Copies the exported video into DCIM/{@link #VIDEO_FOLDER} under its own name (unless it is
     * already there) and tells the media scanner about it.
     */
    public static void onVideoExport(Context context, String videoPath) {
        File source = new File(videoPath);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), VIDEO_FOLDER);
        // The folder must already exist or be made here; if neither happens, nothing is copied or
        // scanned.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            LogUtil.e(TAG, "onVideoExport: cannot create " + dir);
            return;
        }
        File target = new File(dir, source.getName());
        // Without this check, a video already in the folder would be opened for writing, truncated
        // and copied onto itself.
        if (!target.getAbsolutePath().equals(source.getAbsolutePath())) {
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                FileUtils.copy(in, out);
            } catch (IOException e) {
                LogUtil.e(TAG, "onVideoExport: " + e);
                // The partial copy is removed so that no half-written file stays in the folder.
                target.delete();
                return;
            }
        }
        // Scanning adds the file to the media store, where getVideoUri later finds it by its path
        // for playback.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{target.getAbsolutePath()},
                new String[]{"video/mp4"}, null);
    }

    /**
     * Opens the video in a video player: through its media store entry when it has one.
     */
    public static void onPlayVideo(Context context, String videoPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getVideoUri(context, videoPath), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity, such as the
            // application, needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e(TAG, "onPlayVideo: no video player for " + videoPath);
        }
    }

    private static Uri getVideoUri(Context context, String videoPath) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + " = ?", new String[]{videoPath}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
        }
        // The fallback when the video isn't indexed or the query returns no cursor.
        return Uri.fromFile(new File(videoPath));
    }
}
