/*
 * When the song player reaches its end, the editor's stopPlayback runs; onCompletion is
 * synchronized on this listener instance.
 */
package com.dev.studio.activity;

import android.media.MediaPlayer;

final class SongCompletionListener implements MediaPlayer.OnCompletionListener {
    final ActEditSong owner;

    SongCompletionListener(ActEditSong owner) { this.owner = owner; }

    @Override
    public final synchronized void onCompletion(MediaPlayer mp) {
        this.owner.stopPlayback();
    }
}
