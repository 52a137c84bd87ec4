/*
 * Loads the device's songs into ActEditSong in the background while a progress dialog is shown.
 * The first song becomes current; with no songs the path is set to the marker "record", which
 * onPostExecute checks to choose between building the song list and warning the user.
 */
package com.dev.studio.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dev.studio.model.SongInfo;

public final class LoadMusicTask extends AsyncTask<Object, Object, Object> {
	/**
	 * Created in onPreExecute, which runs on the UI thread before doInBackground, so it exists
	 * when onPostExecute dismisses it.
	 */
	ProgressDialog progressDialog;
	final ActEditSong song;

	public LoadMusicTask(ActEditSong song) {
		super();
		this.song = song;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		song.songs = ActEditSong.loadSongs(song);
		if (song.songs.size() > 0) {
			song.currentSong = (SongInfo) song.songs.get(0);
			song.currentSongPath = song.currentSong.path;
		} else {
			song.currentSongPath = "record";
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object response) {
		super.onPostExecute(response);
		progressDialog.dismiss();
		if (!song.currentSongPath.equals("record")) {
			ActEditSong.setupSongList(song);
			ActEditSong.loadCurrentSong(song);
			song.supportInvalidateOptionsMenu();
		} else if (song.songs.size() == 0) {
			Toast.makeText(song.getApplicationContext(),
					"No Music found in device\nPlease add music in sdCard",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(song);
		progressDialog.setTitle("Please wait");
		progressDialog.setMessage("Loading music...");
		progressDialog.show();
	}
}
