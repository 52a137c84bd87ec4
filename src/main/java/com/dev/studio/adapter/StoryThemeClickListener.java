/*
 * Applies a tapped start or end frame. It stores the position in the static
 * ActTitleNew.framePosition and saves the drawable id in app.startFrame or app.endFrame, or 0 for
 * the photo entry at position 1 under isStartFirst. It then updates the owning fragment's preview
 * and calls its applyFrame. Last, it sets ActTitleNew.frameChanged and re-binds the list so the
 * highlight moves.
 */
package com.dev.studio.adapter;

import android.net.Uri;
import android.view.View;

import com.dev.studio.MyApplication;
import com.dev.studio.activity.ActTitleNew;
import com.dev.studio.activity.EndFrameFrag;
import com.dev.studio.activity.StartFrameFrag;
import com.dev.studio.model.MediaItem;

final class StoryThemeClickListener implements View.OnClickListener {
    final StoryThemeAdapter adapter;
    final int position;

    StoryThemeClickListener(StoryThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View v) {
        // This is set first because the preview branches below read framePosition back instead of
        // the local position.
        ActTitleNew.framePosition = position;
        if (adapter.isStart) {
            if (MyApplication.isStartFirst && position == 1) {
                adapter.app.startFrame = 0;
            } else {
                adapter.app.startFrame = (Integer) adapter.items.get(position);
            }
            // The adapter's fragment must be a StartFrameFrag when isStart is true, and an
            // EndFrameFrag otherwise, or the cast throws.
            StartFrameFrag frag = (StartFrameFrag) adapter.fragment;
            if (MyApplication.isStartFirst && ActTitleNew.framePosition == 1) {
                frag.framePreview.setImageURI(Uri.parse(((MediaItem) frag.app.selectedImages.get(0)).path));
            } else {
                // Reads the fragment's own frameList at the same index, so that list must line up
                // with the adapter's items.
                frag.framePreview.setImageResource(((Integer) frag.frameList.get(ActTitleNew.framePosition)).intValue());
            }

            frag.applyFrame();
            ActTitleNew.frameChanged = true;
            // Only a start change refreshes the end fragment's list; an end change leaves the
            // start list as it is.
            EndFrameFrag.getInstance().refreshFrames();
        } else {
            if (MyApplication.isStartFirst && position == 1) {
                adapter.app.endFrame = 0;
            } else {
                adapter.app.endFrame = (Integer) adapter.items.get(position);
            }
            EndFrameFrag frag2 = (EndFrameFrag) adapter.fragment;
            if (MyApplication.isStartFirst && ActTitleNew.framePosition == 1) {
                frag2.framePreview.setImageURI(Uri.parse(((MediaItem) frag2.app.selectedImages.get(frag2.app.selectedImages.size() - 1)).path));
            } else {
                frag2.framePreview.setImageResource(((Integer) frag2.frameList.get(ActTitleNew.framePosition)).intValue());
            }
            frag2.applyFrame();
            ActTitleNew.frameChanged = true;

        }
        adapter.notifyDataSetChanged();
    }
}
