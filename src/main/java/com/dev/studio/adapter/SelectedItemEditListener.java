/*
 * Opens the image editor when a picked image's cell is tapped. It shows the wait toast instead
 * while the adapter's isProcessing flag is set or the cell's loading bar is visible. Otherwise it
 * stores the position in MyApplication.editPosition and starts ImageEditor with that image's path.
 */
package com.dev.studio.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.dev.studio.MyApplication;
import com.dev.studio.model.MediaItem;
import com.dev.studio.util.ImageEditor;

import dev.video.editor.music.collage.R;

final class SelectedItemEditListener implements View.OnClickListener {
    final SelectedImageViewHolder holder;
    final SelectedImageAdapter owner;
    final int position;

    SelectedItemEditListener(SelectedImageAdapter owner, SelectedImageViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    public final void onClick(View v) {
        if (this.owner.isProcessing) {
            Toast.makeText(this.owner.context, R.string.please_wait_untill_this_process_compelete, Toast.LENGTH_SHORT).show();
        } else if (this.holder.loadingBar.getVisibility() == View.VISIBLE) {
            Toast.makeText(this.owner.context, R.string.please_wait_untill_this_process_compelete, Toast.LENGTH_SHORT).show();
        } else {
            MyApplication.editPosition = this.position;
            // The context must be an Activity or the cast throws, and the position must still lie
            // inside selectedImages.
            ImageEditor.of(((MediaItem) this.owner.app.selectedImages.get(this.position)).path).start((Activity) this.owner.context);
        }

    }
}
