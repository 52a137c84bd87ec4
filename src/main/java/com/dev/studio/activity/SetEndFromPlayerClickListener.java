/*
 * While playing, moves the end marker to the playing position, redraws, then stops playback.
 */
package com.dev.studio.activity;

import android.view.View;

final class SetEndFromPlayerClickListener implements View.OnClickListener {
    final ActEditSong owner;

    SetEndFromPlayerClickListener(ActEditSong owner) { this.owner = owner; }

    @Override
    public final void onClick(View v) {
        if (this.owner.isPlaying) {
            // Offset by playSeekBase first: at 4000 ms with base 10000, millisecsToPixels receives
            // 14000.
            this.owner.endPos =
                    this.owner.waveformView.millisecsToPixels(this.owner.player.getCurrentPosition() + this.owner.playSeekBase);
            this.owner.refreshWaveform();
            this.owner.stopPlayback();
        }
    }
}
