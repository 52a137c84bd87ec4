/*
 * Load-binary handler bound to SerVideoCre. It adds no overrides, so base handler behavior
 * applies.
 */
package com.dev.studio.service;

import com.videolib.libffmpeg.LoadBinaryResponseHandler;

final class VideoCallback extends LoadBinaryResponseHandler {
    final SerVideoCre service;

    VideoCallback(SerVideoCre service) {
        super();
        this.service = service;
    }

}
