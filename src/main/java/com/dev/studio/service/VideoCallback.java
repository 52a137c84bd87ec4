package com.dev.studio.service;

import com.videolib.libffmpeg.l;

/**
 * Holds the service; registered after ConcatCallback in SerVideoCre.registerCallbacks.
 */
final class VideoCallback extends l {
    final SerVideoCre service;

    VideoCallback(SerVideoCre service) {
        super();
        this.service = service;
    }

}
