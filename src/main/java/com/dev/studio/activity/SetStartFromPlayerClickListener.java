package com.dev.studio.activity;

import android.view.View;

final class SetStartFromPlayerClickListener implements View.OnClickListener {
    final ActEditSong owner;

    SetStartFromPlayerClickListener(ActEditSong owner) { this.owner = owner; }

    @Override
    public final void onClick(View v) {
        if (this.owner.isPlaying) {
            // Adds playSeekBase to the player position before converting; only works while
            // playing.
            this.owner.startPos = this.owner.waveformView.millisecsToPixels(this.owner.player.getCurrentPosition() + this.owner.playSeekBase);
            this.owner.refreshWaveform();
        }
    }
}
