/*
 * Load-binary handler bound to SerVideoCre. It overrides nothing, so the base handler's callbacks
 * apply.
 */
package com.dev.studio.service;

import com.videolib.libffmpeg.LoadBinaryResponseHandler;

final class ConcatCallback extends LoadBinaryResponseHandler {
    final SerVideoCre service;

    ConcatCallback(SerVideoCre service) {
        super();
        this.service = service;
    }

}
