/*
 * Keeps one file per uncaught exception. getInstance gives the one handler, and init must follow
 * to set the crash folder and take the default-handler slot. Until init runs, crashDir is null, so
 * crashes are passed on without being written. Each crash is written first and then handed to the
 * handler that held the slot before. Whatever that handler did before still happens afterwards.
 */
package com.rd.veuisdk;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records uncaught exceptions: installs itself as the default uncaught-exception handler, writes
 * each crash to a log file under the app's files directory ("crash/") and then hands the crash on
 * to the handler that was installed before.
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {
    private static MyCrashHandler instance;
    /**
     * The handler replaced by init, or null when none was set; in that case crashes go no further
     * than this handler.
     */
    private Thread.UncaughtExceptionHandler previousHandler;
    private File crashDir;

    private MyCrashHandler() {
    }

    public static synchronized MyCrashHandler getInstance() {
        if (instance == null) {
            instance = new MyCrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        crashDir = new File(context.getApplicationContext().getFilesDir(), "crash");
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init must not make this handler its own predecessor.
        if (current != this) {
            previousHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Saving comes first because the previous handler may end the process before it returns.
        saveCrash(thread, throwable);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * @return the crash log file, or null when it could not be written
     */
    private File saveCrash(Thread thread, Throwable throwable) {
        if (crashDir == null || (!crashDir.isDirectory() && !crashDir.mkdirs())) {
            return null;
        }
        Date now = new Date();
        // Millisecond precision keeps two crashes in the same second apart; Locale.US keeps the
        // digits ASCII whatever the device language.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(now);
        File file = new File(crashDir, "crash-" + time + ".log");
        // try-with-resources closes the file on every path; the catch covers failing to open it.
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            writer.println("time: " + now);
            writer.println("thread: " + thread.getName());
            throwable.printStackTrace(writer);
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
