/*
 * Keeps one process-wide map from a transition file to its filter id. Lazy creation and every map
 * access are synchronized on the class or the single instance, so callers on different threads
 * share one map.
 */
package com.rd.veuisdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine's filter ids of the transition files registered with it.
 */
public class TransitionManager {
    private static TransitionManager instance;
    private final Map<String, Integer> filterIds = new HashMap<>();

    public static synchronized TransitionManager getInstance() {
        if (instance == null) {
            instance = new TransitionManager();
        }
        return instance;
    }

    public synchronized void setFilterId(String file, int filterId) {
        // A second registration for the same file replaces the earlier id.
        filterIds.put(file, filterId);
    }

    /**
     * @return the filter id registered for the file, 0 when there is none
     */
    public synchronized int getFilterId(String file) {
        Integer filterId = filterIds.get(file);
        return filterId == null ? 0 : filterId;
    }
}
