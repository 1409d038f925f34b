/*
 * Starts size lookups for music urls on ThreadPoolUtils' pool. Nothing is reported back; callers
 * read the outcome through DLTask.getReturn.
 */
package com.rd.veuisdk.addmusic.Default.bizs;

import android.content.Context;

import com.rd.lib.utils.ThreadPoolUtils;
import com.rd.veuisdk.addmusic.Default.interfaces.IDListener;

/**
 * Starts DLTasks on the shared pool; one manager serves the whole process.
 */
public class DLManager {
    private static DLManager instance;

    /**
     * The Context is neither used nor kept.
     */
    public static synchronized DLManager getInstance(Context context) {
        if (instance == null) {
            instance = new DLManager();
        }
        return instance;
    }

    /**
     * Starts a task for the url. IDListener declares nothing to be told, so the listener is not
     * kept.
     */
    public void dlStart(String url, IDListener listener) {
        // Each call starts its own task.
        ThreadPoolUtils.execute(new DLTask(url));
    }
}
