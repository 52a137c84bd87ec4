/*
 * Carries one time-based percent from FfmpegListener to the main thread and passes it to
 * app.progressListener as a float. Nothing happens when no listener is set.
 */
package com.dev.studio.service;

import com.dev.studio.ProgressListener;

final class PercentRunnable implements Runnable {
    final SerVideoCre service;
    final double percent;

    PercentRunnable(SerVideoCre service, double percent) {
        super();
        this.service = service;
        this.percent = percent;
    }

    @Override
    public final void run() {
        ProgressListener listener = this.service.app.progressListener;
        if (listener != null) {
            listener.onVideoProgress(((float) this.percent));
        }

    }
}
