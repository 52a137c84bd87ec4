package com.dev.studio.activity;

/**
 * UI-thread callback posted after the theme thread finishes;
 * calls {@code loadMusicTrack()} and {@code ticker.start()}.
 */
final class PreThemeUiRunnable implements Runnable {

    /** The enclosing theme thread. */
    final PreThemeThread themeThread;

    PreThemeUiRunnable(PreThemeThread themeThread) {
        this.themeThread = themeThread;
    }

    /**
     * Runs on the UI thread after the theme thread has finished its file and player work.
     */
    @Override
    public final void run() {
        themeThread.pre.loadMusicTrack();
        themeThread.pre.ticker.start();
    }
}
