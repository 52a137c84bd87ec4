/*
 * Runnable that makes the owner's end marker visible through a static helper, then sets its alpha
 * to 255.
 */
package com.dev.studio.activity;

final class EndViewRefreshRunnable implements Runnable {
    final ActEditSong owner;

    EndViewRefreshRunnable(ActEditSong owner) { this.owner = owner; }

    @Override
    public final void run() {
        ActEditSong.setEndMarkerVisible(this.owner);
        this.owner.endMarker.setAlpha(255);
    }
}
