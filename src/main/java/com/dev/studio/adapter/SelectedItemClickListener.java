/*
 * Removes one picked image when its remove icon is tapped, unless that cell's loading bar is
 * showing. It lowers the app's first changed index and flags the images as changed. It then
 * removes the item through the app and passes the removed position to the listener in the view's
 * tag before re-binding.
 */
package com.dev.studio.adapter;

import android.view.View;
import android.widget.Toast;

import com.dev.studio.MyApplication;
import com.dev.studio.model.MediaItem;

import dev.video.editor.music.collage.R;

final class SelectedItemClickListener implements View.OnClickListener {
    final SelectedImageViewHolder holder;
    final MediaItem item;
    final SelectedImageAdapter owner;
    final int position;

    SelectedItemClickListener(SelectedImageAdapter owner, SelectedImageViewHolder holder, int position, MediaItem item) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    public final void onClick(View view) {
        if (this.holder.loadingBar.getVisibility() == View.VISIBLE) {
            Toast.makeText(this.owner.context, R.string.please_wait_untill_this_process_compelete, Toast.LENGTH_SHORT).show();
            return;
        }
        // firstChangedIndex only ever moves down, to the slot before the removed one; e.g.
        // removing position 3 while it is 5 sets it to 2, and removing position 0 gives 0, not -1.
        this.owner.app.firstChangedIndex = Math.min(this.owner.app.firstChangedIndex, Math.max(0, this.position - 1));
        MyApplication.imagesChanged = true;
        this.owner.app.removeImage(this.position);
        // The tag carries the position as a String for the listener to read back.
        view.setTag("" + this.position);
        if (this.owner.listener != null) {
            this.owner.listener.onItemClick(view);
        }
        this.owner.notifyDataSetChanged();
    }
}
