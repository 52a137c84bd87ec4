/*
 * Makes the tapped folder path the current one by writing it to app.selectedFolder, which
 * FolderAdapter reads to pick its images. It then forwards the tap and re-binds the album list.
 */
package com.dev.studio.adapter;

import android.view.View;

import com.dev.studio.model.MediaItem;

final class SelectPathClickListener implements View.OnClickListener {
    final MediaItem item;
    final AlbumAdapter owner;
    final String path;

    SelectPathClickListener(AlbumAdapter owner, String path, MediaItem item) {
        this.owner = owner;
        this.path = path;
        this.item = item;
    }

    public final void onClick(View v) {
        this.owner.app.selectedFolder = this.path;
        if (this.owner.listener != null) {
            this.owner.listener.onItemClick(v);
        }
        this.owner.notifyDataSetChanged();
    }
}
