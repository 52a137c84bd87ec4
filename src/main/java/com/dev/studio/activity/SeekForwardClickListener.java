/*
 * Forward button of the song editor: while playing it seeks five seconds ahead, clamped to
 * playEndPos; otherwise it moves focus to the end marker.
 */
package com.dev.studio.activity;

import android.view.View;

final class SeekForwardClickListener implements View.OnClickListener {
    final ActEditSong owner;

    SeekForwardClickListener(ActEditSong owner) { this.owner = owner; }

    @Override
    public final void onClick(View v) {
        if (this.owner.isPlaying) {
            // Jump 5 s ahead, not past playEndPos: at 9000 ms with end 12000, 14000 becomes
            // 12000.
            int n = this.owner.player.getCurrentPosition() + 5000;
            if (n > this.owner.playEndPos) {
                n = this.owner.playEndPos;
            }
            this.owner.player.seekTo(n);
        }
        else {
            // onMarkerFocus runs after requestFocus, with the end marker as target.
            this.owner.endMarker.requestFocus();
            this.owner.onMarkerFocus(this.owner.endMarker);
        }
    }
}
