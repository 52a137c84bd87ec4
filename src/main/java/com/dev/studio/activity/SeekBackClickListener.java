/*
 * Back button of the song editor: while playing it seeks five seconds back, clamped to
 * playStartPos; otherwise it moves focus to the start marker.
 */
package com.dev.studio.activity;

import android.view.View;

final class SeekBackClickListener implements View.OnClickListener {
    final ActEditSong owner;

    SeekBackClickListener(ActEditSong owner) { this.owner = owner; }

    @Override
    public final void onClick(View v) {
        if (this.owner.isPlaying) {
            // Jump 5 s back, not before playStartPos: at 3000 ms with start 1000, -2000 becomes
            // 1000.
            int n = this.owner.player.getCurrentPosition() - 5000;
            if (n < this.owner.playStartPos) {
                n = this.owner.playStartPos;
            }
            this.owner.player.seekTo(n);
        }
        else {
            // onMarkerFocus runs after requestFocus, with the start marker as target.
            this.owner.startMarker.requestFocus();
            this.owner.onMarkerFocus(this.owner.startMarker);
        }
    }
}
