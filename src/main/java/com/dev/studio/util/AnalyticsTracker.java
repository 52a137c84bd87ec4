package com.dev.studio.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A small key/value state shared by screens and services, e.g. the "STOP" flag that cancels the
 * making of a video.
 */
public final class AnalyticsTracker {

    private static final AnalyticsTracker instance = new AnalyticsTracker();
    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    private AnalyticsTracker() {
    }

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    public void track(String key, Object value) {
        values.put(key, value);
    }

    /** False unless the key holds Boolean true. */
    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }
}
