/*
 * Sends a click on a song row to ActEditSong.selectSong with the row's adapter position read at
 * click time, which can be RecyclerView.NO_POSITION while the row's data is changing.
 */
package com.dev.studio.activity;

import android.view.View;

final class SongClickListener implements View.OnClickListener {
	final SongViewHolder holder;
	final SongListAdapter adapter;
	
	SongClickListener(SongViewHolder holder, SongListAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View view) {
		holder.adapter.songActivity.selectSong(holder.getAdapterPosition(), true);
	}
}
