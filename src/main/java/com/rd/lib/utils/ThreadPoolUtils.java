/*
 * Runs tasks on one process-wide cached pool, which starts threads as needed and reuses idle ones,
 * so a task never waits behind another.
 */
package com.rd.lib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The shared pool that downloads and data loads run on. */
public class ThreadPoolUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
