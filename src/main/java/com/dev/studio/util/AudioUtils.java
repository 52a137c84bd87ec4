package com.dev.studio.util;

import com.videolib.libffmpeg.FileUtils;

/**
 * Audio file helpers.
 */
public final class AudioUtils {

    private AudioUtils() {
    }

    /** Length of the media file in milliseconds, read with ffmpeg; 0 when unknown. */
    public static long getDuration(String path) {
        return FileUtils.getDuration(path);
    }
}
