package com.dev.studio.service;

import com.videolib.libffmpeg.l;

/**
 * Holds the service; registered first in SerVideoCre.registerCallbacks.
 */
final class ConcatCallback extends l {
    final SerVideoCre service;

    ConcatCallback(SerVideoCre service) {
        super();
        this.service = service;
    }

}
