/*
 * Shows one row per Theme value for ActPre, each with a Glide-loaded thumbnail and a check box
 * marking MyApplication's selectedTheme. Taps go to ThemeClickListener, which switches the theme,
 * restarts the preview and calls notifyDataSetChanged so every row's mark is redrawn.
 */
package com.dev.studio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dev.studio.MyApplication;
import com.dev.studio.activity.ActPre;
import com.studio.assets.model.Theme;

import dev.video.editor.music.collage.R;

import java.util.ArrayList;
import java.util.Arrays;

public final class ThemeAdapter extends RecyclerView.Adapter {
	final ActPre activity;
	final MyApplication app;
	final ArrayList themes;
	private LayoutInflater inflater;

	@Override
	public final int getItemCount() {
		return themes.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ThemeViewHolder viewHolder = (ThemeViewHolder) holder;
		Theme theme = (Theme) themes.get(position);
		// Glide is bound to the application rather than the activity, so these loads do not follow
		// ActPre's lifecycle.
		Glide.with(app).load(theme.getThumbResId()).into(viewHolder.thumb);
		viewHolder.nameView.setSelected(true);
		viewHolder.nameView.setText(theme.toString());
		// The theme name is set but kept hidden, so only the thumbnail identifies the row.
		viewHolder.nameView.setVisibility(View.GONE);

		// Selection is matched by identity with selectedTheme, and the check box is visible only
		// when checked.
		viewHolder.checkBox.setChecked(theme == app.selectedTheme);
		if (viewHolder.checkBox.isChecked())
			viewHolder.checkBox.setVisibility(View.VISIBLE);
		else
			viewHolder.checkBox.setVisibility(View.GONE);
		viewHolder.clickArea.setOnClickListener(new ThemeClickListener(this, position));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_theme_mov, parent, false);
		return new ThemeViewHolder(this, view);
	}

	public ThemeAdapter(ActPre activity) {
		this.activity = activity;
		this.app = MyApplication.getInstance();

		this.themes = new ArrayList(Arrays.asList(Theme.values()));
		this.inflater = LayoutInflater.from(activity);
	}
}
