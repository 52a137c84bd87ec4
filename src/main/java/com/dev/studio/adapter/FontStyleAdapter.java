/*
 * Lists every entry of FontNames.names as a row whose label is drawn in that same font, read from
 * assets/fonts. Each bind creates the Typeface anew and attaches a FontClickListener for that
 * position. The listener reads this adapter's context and fontTarget to decide where the chosen
 * font goes.
 */
package com.dev.studio.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dev.studio.TypefaceTarget;
import com.dev.studio.util.FontNames;

import dev.video.editor.music.collage.R;

public final class FontStyleAdapter extends RecyclerView.Adapter {
	/**
	 * Set by the caller and used only when context is ActTitleNew, so it may stay null for
	 * ActEditorIma.
	 */
	public TypefaceTarget fontTarget;
	Context context;
	String packageName = "com.example.textnsticker";

	@Override
	public final int getItemCount() {
		return FontNames.names.length;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FontStyleViewHolder viewHolder = (FontStyleViewHolder) holder;
		AssetManager assets = context.getAssets();
		Typeface ttf = Typeface.createFromAsset(assets, "fonts/" + FontNames.names[position]);
		viewHolder.label.setTypeface(ttf);
		viewHolder.itemView.setOnClickListener(new FontClickListener(this, position));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.lay_font_style_raw, parent, false);
		return new FontStyleViewHolder(this, view);
	}

	public FontStyleAdapter(Context context) {
		this.context = context;
	}
}
