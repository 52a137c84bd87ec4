/*
 * Holds a theme row's check box, thumbnail, name label and clickable area, looked up once from
 * item_theme_mov so ThemeAdapter can bind rows and attach ThemeClickListener without searching
 * again.
 */
package com.dev.studio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import dev.video.editor.music.collage.R;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {
	private View rootView;
	final ThemeAdapter adapter;
	CheckBox checkBox;
	ImageView thumb;
	TextView nameView;
	View clickArea;

	public ThemeViewHolder(ThemeAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		// Unlike the music row, the selection mark here is a CheckBox whose checked state
		// ThemeAdapter sets.
		this.checkBox = (CheckBox) itemView.findViewById(R.id.cbSelect);
		this.thumb = (ImageView) itemView.findViewById(R.id.ivThumb);
		this.nameView = (TextView) itemView.findViewById(R.id.tvThemeName);
		this.clickArea = itemView.findViewById(R.id.clickableView);
		this.rootView = itemView;
	}
}
