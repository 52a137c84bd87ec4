package com.dev.studio.activity;

final class RefreshRunnable implements Runnable {
    final ActEditSong owner;

    RefreshRunnable(final ActEditSong owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Posting this runs refreshWaveform on the handler's thread.
        this.owner.refreshWaveform();
    }
}
