/*
 * Caches one selected-image cell's views: a loading bar, thumbnail, remove and edit icons, and a
 * clickable overlay. The listeners check loadingBar's visibility to refuse actions while it shows.
 * The adapter makes rootView visible on every bind.
 */
package com.dev.studio.adapter;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import dev.video.editor.music.collage.R;

public final class SelectedImageViewHolder extends ViewHolder {
    View clickableView;
    ImageView editButton;
    public ProgressBar loadingBar;
    ImageView removeButton;

    final SelectedImageAdapter owner;
    View rootView;
    ImageView thumb;

    public SelectedImageViewHolder(SelectedImageAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.rootView = itemView;
        this.loadingBar = (ProgressBar) itemView.findViewById(R.id.pbImageLoading);
        this.thumb = (ImageView) itemView.findViewById(R.id.ivThumb);
        this.removeButton = (ImageView) itemView.findViewById(R.id.ivRemove);
        this.editButton = (ImageView) itemView.findViewById(R.id.ivEdit);
        this.clickableView = itemView.findViewById(R.id.clickableView);
    }
}
