/*
 * Holds the check icon, track name and clickable area of a music_items row, found once when the
 * holder is created so MusicAdapter can bind rows without searching the view tree.
 */
package com.dev.studio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dev.video.editor.music.collage.R;

public final class MusicViewHolder extends RecyclerView.ViewHolder {
	private View rootView;
	final MusicAdapter adapter;
	ImageView checkBox;
	TextView nameView;
	View clickArea;

	public MusicViewHolder(MusicAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		this.checkBox = (ImageView) itemView.findViewById(R.id.cbSelect);
		this.nameView = (TextView) itemView.findViewById(R.id.tvMusicName);
		// Clicks are attached to this view rather than to the whole row.
		this.clickArea = itemView.findViewById(R.id.clickableView);
		this.rootView = itemView;
	}
}
