package com.dev.studio.activity;

import android.media.MediaPlayer;

/**
 * Starts the audio player once it is prepared.
 */
public final class PrePlayPreparedListener implements MediaPlayer.OnPreparedListener {

	/**
	 * Enclosing activity.
	 */
	final ActPre pre;

	public PrePlayPreparedListener(ActPre pre) {
		this.pre = pre;
	}

	/**
	 * Starts pre.audioPlayer rather than the mediaPlayer passed in.
	 */
	@Override
	public final void onPrepared(MediaPlayer mediaPlayer) {
		pre.audioPlayer.start();
	}
}
