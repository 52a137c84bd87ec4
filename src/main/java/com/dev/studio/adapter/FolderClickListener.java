/*
 * Handles a tap on a folder thumbnail: if the thumbnail shows a drawable, it appends the image to
 * app.selectedImages, raises its selectCount, redraws that one row and forwards the tap to the
 * adapter's listener.
 */
package com.dev.studio.adapter;

import android.view.View;
import android.widget.Toast;

import com.dev.studio.model.MediaItem;

final class FolderClickListener implements View.OnClickListener {
    final FolderViewHolder holder;
    final MediaItem item;
    final FolderAdapter owner;
    final int position;

    FolderClickListener(FolderAdapter owner, FolderViewHolder holder, MediaItem item, int position) {
        this.owner = owner;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    public final void onClick(View v) {
        // A thumbnail with no drawable is treated as unusable, and the pick is refused with a
        // toast.
        if (this.holder.thumb.getDrawable() == null) {
            Toast.makeText(this.owner.app, "Image currpted or not support.", Toast.LENGTH_LONG).show();
            return;
        }
        // Each tap adds the same item again, and selectCount goes up by one per tap.
        this.owner.app.selectedImages.add(item);
        item.selectCount++;
        this.owner.notifyItemChanged(this.position);
        if (this.owner.listener != null) {
            this.owner.listener.onItemClick(v);
        }

    }
}
