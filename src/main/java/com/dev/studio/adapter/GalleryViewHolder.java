/*
 * Keeps a holder's RoundedImageView so GalleryAdapter can set its bitmap and border colour on
 * bind; owner gives access to the adapter's context and selectedIndex.
 */
package com.dev.studio.adapter;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;

import com.dev.studio.view.RoundedImageView;

import dev.video.editor.music.collage.R;

final class GalleryViewHolder extends ViewHolder {
    final GalleryAdapter owner;
    public RoundedImageView preview;

    public GalleryViewHolder(GalleryAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.preview = (RoundedImageView) itemView.findViewById(R.id.gallery_image_preview_item);
    }
}
