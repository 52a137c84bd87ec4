package com.dev.studio.util;

import com.videolib.libffmpeg.FileUtils;

/**
 * Media lengths: read from files and shown as text.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /** Length of the media file in milliseconds. */
    public static long getDuration(String path) {
        return AudioUtils.getDuration(path);
    }

    /** Milliseconds as mm:ss. */
    public static String formatDuration(long ms) {
        return FileUtils.formatTime((int) ms);
    }
}
