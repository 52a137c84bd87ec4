/*
 * Runnable that makes the owner's start marker visible through a static helper, then sets its
 * alpha to 255.
 */
package com.dev.studio.activity;

final class StartViewRefreshRunnable implements Runnable {
    final ActEditSong owner;

    StartViewRefreshRunnable(ActEditSong owner) { this.owner = owner; }

    @Override
    public final void run() {
        ActEditSong.setStartMarkerVisible(this.owner);
        this.owner.startMarker.setAlpha(255);
    }
}
