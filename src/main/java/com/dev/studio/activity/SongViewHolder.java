/*
 * Holds the title and duration text views of one music_list_items row and gives the row a
 * SongClickListener when the holder is created; that listener reads the position at click time, so
 * it stays correct when the row is rebound.
 */
package com.dev.studio.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import dev.video.editor.music.collage.R;

public final class SongViewHolder extends RecyclerView.ViewHolder {
	final SongListAdapter adapter;
	final SongListAdapter outerAdapter;
	TextView nameView;
	TextView timeView;

	public SongViewHolder(SongListAdapter adapter, SongListAdapter outerAdapter, View v) {
		super(v);
		this.adapter = adapter;
		this.outerAdapter = outerAdapter;
		nameView = (TextView) v.findViewById(R.id.tv_name_song);
		timeView = (TextView) v.findViewById(R.id.tv_time);
		v.setOnClickListener(new SongClickListener(this, adapter));
	}
}
