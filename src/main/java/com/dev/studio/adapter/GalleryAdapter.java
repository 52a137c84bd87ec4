/*
 * Shows the preview bitmaps held in the static ActEditorIma.filterBitmaps as a row of bordered
 * tiles, and highlights the tile at selectedIndex with the app theme colour. The bitmaps are read
 * at bind time, so callers fill or change that list and then notify the adapter. The adapter holds
 * no bitmaps of its own and attaches no click handlers.
 */
package com.dev.studio.adapter;

import android.graphics.Bitmap;
import android.content.Context;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dev.studio.activity.ActEditorIma;

import dev.video.editor.music.collage.R;

/**
 * Always shows 12 tiles. Tiles at or beyond ActEditorIma.filterBitmaps.size() are left blank.
 */
public final class GalleryAdapter extends Adapter {
    Context context;
    LayoutInflater inflater;

    /**
     * Set from outside; after changing it, callers must notify the adapter for the border to move.
     * The default of 0 highlights the first tile.
     */
    public int selectedIndex = 0;

    public GalleryAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public final int getItemCount() {
        return 12;
    }

    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new GalleryViewHolder(this, this.inflater.inflate(R.layout.lay_image_gallery, viewGroup, false));
    }

    public final void onBindViewHolder(ViewHolder viewHolder, int i) {
        GalleryViewHolder holder = (GalleryViewHolder) viewHolder;
        if (i < ActEditorIma.filterBitmaps.size()) {
            holder.preview.setImageBitmap((Bitmap) ActEditorIma.filterBitmaps.get(i));
        } else {
            holder.preview.setImageDrawable(null);
        }
        // E.g. with selectedIndex 2, tile 2 gets the theme colour, and every other tile gets
        // border colour 0, which is fully transparent.
        if (holder.owner.selectedIndex == i) {
            holder.preview.setBorderColor(holder.owner.context.getResources().getColor(R.color.app_theme_color));
        } else {
            holder.preview.setBorderColor(0);
        }
    }
}
