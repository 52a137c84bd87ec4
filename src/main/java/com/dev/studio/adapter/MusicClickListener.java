/*
 * Applies a tap on a music row. The tapped row's icon is shown, and if the track differs from
 * selectedMusic, the frame cache is cleared, the selection is recorded and a new MediaPlayer for
 * ActPre is built on the track's audio. Bundled tracks are first copied from their raw resource to
 * temp_test.mp3 in tempDir, while the custom track plays from its own path. Any exception along
 * the way is printed and the new selection still stands.
 */
package com.dev.studio.adapter;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.dev.studio.activity.ActPre;
import com.dev.studio.activity.PrePlayPreparedListener;
import com.studio.assets.model.MusicTrack;
import com.videolib.libffmpeg.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

final class MusicClickListener implements View.OnClickListener {
	final MusicAdapter adapter;
	final ImageView icon;
	final int position;

	MusicClickListener(MusicAdapter adapter, ImageView v, int position) {
		this.adapter = adapter;
		this.icon = v;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		this.icon.setVisibility(View.VISIBLE);
		if (adapter.musicList.get(position) != adapter.app.selectedMusic) {
			adapter.app.frameCache.clear();
			adapter.app.selectedMusic = (MusicTrack) adapter.musicList.get(position);
			ActPre actPre=adapter.activity;
			MusicTrack track = (MusicTrack) adapter.musicList.get(position);
			try {
				String path;
				if (track.trackNumber != 1000) {
					FileUtils.tempDir.mkdirs();
					File f = new File(FileUtils.tempDir, "temp_test.mp3");
					// The previous copy is deleted, so each bundled track overwrites the same temp
					// file.
					if (f.exists()) {
						FileUtils.deleteFile(f);
					}
					f.createNewFile();
					InputStream is = actPre.getResources().openRawResource(track.getRawResId());
					FileOutputStream fos = new FileOutputStream(f);
					byte[] buff = new byte[1024];
					// Copies in 1024-byte chunks until read returns 0 or -1 at the end of the
					// stream.
					while (true) {
						int len = is.read(buff);
						if (len <= 0) {
							break;
						}
						fos.write(buff, 0, len);
					}
					is.close();
					fos.close();
					path = f.getAbsolutePath();
				} else {
					path = actPre.app.customTrack.path;
				}
				actPre.releaseAudio();
				actPre.audioPlayer = new MediaPlayer();
				actPre.audioPlayer.setDataSource(path);
				actPre.audioPlayer.prepare();
				actPre.audioPlayer.setOnPreparedListener(new PrePlayPreparedListener(actPre));
			} catch (Exception e) {
				e.printStackTrace();
			}
			adapter.activity.audioWrapper = (MusicTrack) adapter.musicList.get(position);
			adapter.notifyDataSetChanged();
		}
	}
}
