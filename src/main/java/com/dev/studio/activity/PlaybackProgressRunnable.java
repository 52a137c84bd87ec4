/*
 * Polls the song preview once a second and tears the preview player down once it passes the
 * trimmed range's end.
 */
package com.dev.studio.activity;

import android.util.Log;

import dev.video.editor.music.collage.R;

final class PlaybackProgressRunnable implements Runnable {
    final ActEditSong owner;

    PlaybackProgressRunnable(ActEditSong owner, ActEditSong songArg) {
        this.owner = owner;
        this.song = songArg;
    }

    final ActEditSong song;

    @Override
    public final void run() {
        if (this.owner.previewPlayer != null) {
            Log.d("hhhhhh",ActEditSong.getPreviewPlayer(this.song).getCurrentPosition()+"________"+ActEditSong.getRangeSeekBar(this.song).getSelectedMaxValue());
            // Stop the preview once it passes the end of the trimmed range.
            if (ActEditSong.getPreviewPlayer(this.song).getCurrentPosition() >= ActEditSong.getRangeSeekBar(this.song).getSelectedMaxValue()) {
                this.owner.isPlayingSong = false;
                this.owner.playIcon.setImageResource(R.drawable.ic_media_pause_dark);
                // Stop, reset and release run in that order; a released MediaPlayer can't be used
                // again, which is why clearPreviewPlayer follows.
                this.owner.previewPlayer.stop();
                this.owner.previewPlayer.reset();
                this.owner.previewPlayer.release();
                ActEditSong.clearPreviewPlayer(this.owner);
            }
        }
        // Reposted whether or not a player exists, so polling repeats every 1000 ms while this
        // runnable stays queued.
        this.owner.handler.postDelayed(this, 1000);
    }
}
