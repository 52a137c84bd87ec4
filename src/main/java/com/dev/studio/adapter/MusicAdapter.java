/*
 * Shows the music tracks ActPre can choose from, one row per MusicTrack value, each labelled with
 * the custom track's title or as a numbered melody. A check icon marks the current choice:
 * MyApplication's selectedMusic, or before any pick, the row matching currentSong's title. Taps go
 * to MusicClickListener, which changes the selection and its playback and then refreshes this
 * list.
 */
package com.dev.studio.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dev.studio.MyApplication;
import com.dev.studio.activity.ActPre;
import com.studio.assets.model.MusicTrack;

import dev.video.editor.music.collage.R;

import java.util.ArrayList;
import java.util.Arrays;

public final class MusicAdapter extends RecyclerView.Adapter {
	final ActPre activity;
	final MyApplication app;
	final ArrayList musicList;
	private LayoutInflater inflater;
	public static boolean musicSelected=false;

	@Override
	public final int getItemCount() {
		return musicList.size();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MusicViewHolder viewHolder = (MusicViewHolder) holder;
		MusicTrack track = (MusicTrack) musicList.get(position);
		viewHolder.nameView.setSelected(true);
		String name;
		// The custom entry reads customTrack.title, so this row may exist only while customTrack is
		// set.
		if (track.trackNumber == 1000) {
			name = MyApplication.getInstance().customTrack.title;
		} else {
			// For example, trackNumber 3 gives the melody_str text followed by a space and 3.
			name = this.activity.getString(R.string.melody_str) + " " + String.valueOf(track.trackNumber);
		}
		viewHolder.nameView.setText(name);
		viewHolder.nameView.setVisibility(View.VISIBLE);
		
		ImageView checkIcon = viewHolder.checkBox;
        boolean selected;
		// Until a track has been picked, the row whose label equals currentSong.title is marked.
		// After a pick, rows are compared by identity with selectedMusic.
		if (this.app.selectedMusic == null) {
			selected = name.equals(this.app.currentSong.title);
		} else {
			selected = track == this.app.selectedMusic;
		}
		if (selected) {
			viewHolder.checkBox.setVisibility(View.VISIBLE);
		} else {
			viewHolder.checkBox.setVisibility(View.GONE);
		}
		// The listener gets this row's check icon so it can show the mark at once, before the
		// refresh redraws all rows.
		viewHolder.clickArea.setOnClickListener(new MusicClickListener(this, checkIcon, position));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.music_items, parent, false);
		return new MusicViewHolder(this, view);
	}

	public MusicAdapter(ActPre activity) {
		this.activity = activity;
		this.app = MyApplication.getInstance();

		this.musicList = new ArrayList(Arrays.asList(MusicTrack.values()));
		// Without a custom track the final MusicTrack value is dropped, so N enum values show N-1
		// rows.
		if (MyApplication.getInstance().customTrack == null) this.musicList.remove(this.musicList.size() - 1);
		this.inflater = LayoutInflater.from(activity);
	}
}
