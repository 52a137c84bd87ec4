package com.dev.studio.activity;

/**
 * Runnable that calls {@code loadMusicTrack()} followed by
 * {@code ticker.start()}.
 */
final class PreRunnable implements Runnable {

    /** The owning activity. */
    final ActPre pre;

    PreRunnable(ActPre pre) {
        this.pre = pre;
    }

    /**
     * The track is loaded before the ticker starts.
     */
    @Override
    public final void run() {
        pre.loadMusicTrack();
        pre.ticker.start();
    }
}
