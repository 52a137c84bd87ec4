/*
 * Shows the images the user has picked as thumbnails, each with remove and edit buttons. The items
 * list is taken from app.selectedImages at construction, and getItemCount reads app.selectedImages
 * directly. Each bind decides from the item count and MyApplication.isStartFirst whether the
 * remove button shows. It also attaches three listeners per row: one for remove, one for the edit
 * button and one for the cell itself, and the last two both open ImageEditor on that position.
 */
package com.dev.studio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dev.studio.MyApplication;
import com.dev.studio.activity.ActEditIma;
import com.dev.studio.model.MediaItem;

import dev.video.editor.music.collage.R;

import java.util.ArrayList;

public final class SelectedImageAdapter extends Adapter {
    public MyApplication app;
    Context context;
    public OnItemClickListener listener;
    /**
     * Read by both edit listeners; while true, they show a wait toast instead of opening the
     * editor.
     */
    boolean isProcessing = false;
    private RequestManager glide;
    private LayoutInflater inflater;
    final int normalViewType = 0;
    final int selectedViewType = 1;
    ArrayList items;

    public final int getItemCount() {
        return this.app.selectedImages.size();
    }

    public SelectedImageAdapter(Context context) {
        this.context = context;
        this.app = MyApplication.getInstance();
        this.inflater = LayoutInflater.from(context);
        this.glide = Glide.with(context);
        this.items = this.app.selectedImages;
    }

    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = this.inflater.inflate(R.layout.grid_selected_item, viewGroup, false);
        SelectedImageViewHolder holder = new SelectedImageViewHolder(this, view);
        // A view whose type resolves to selectedViewType starts hidden; onBindViewHolder makes
        // every bound view visible again.
        if (getItemViewType(viewType) == selectedViewType) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        return holder;
    }

    public final void onBindViewHolder(ViewHolder holder, int position) {
        SelectedImageViewHolder selectedHolder = (SelectedImageViewHolder) holder;
        selectedHolder.rootView.setVisibility(View.VISIBLE);
        MediaItem item;
        // A position past the end of the list gets an empty MediaItem, so binding does not throw
        // when the list has shrunk.
        if (this.items.size() <= position) {
            item = new MediaItem();
        } else {
            item = (MediaItem) this.items.get(position);
        }

        // DiskCacheStrategy.SOURCE keeps the original image data in Glide's disk cache.
        this.glide.load(item.path).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(selectedHolder.thumb);
        // With isStartFirst, the first and last entries never get a remove button, and middle ones
        // get it only from five items up; e.g. 5 items show it on positions 1 to 3. Without
        // isStartFirst, 3 or fewer items hide every remove button, and 4 or more show all of them.
        if (MyApplication.isStartFirst) {
            if (position == 0 || position == getItemCount() - 1) {
                selectedHolder.removeButton.setVisibility(View.GONE);
            } else if (getItemCount() <= 4) {
                selectedHolder.removeButton.setVisibility(View.GONE);
            } else {
                selectedHolder.removeButton.setVisibility(View.VISIBLE);
            }
        } else if (getItemCount() <= 3) {
            selectedHolder.removeButton.setVisibility(View.GONE);
        } else {
            selectedHolder.removeButton.setVisibility(View.VISIBLE);
        }
        // This code only ever makes the edit button visible and never hides it, so its starting
        // visibility comes from the layout.
        if (ActEditIma.showEditButton) {
            selectedHolder.editButton.setVisibility(View.VISIBLE);
        }
        // These listeners capture the bind-time position; after a removal, notifyDataSetChanged
        // re-binds the rows so each captured position matches the list again.
        selectedHolder.removeButton.setOnClickListener(new SelectedItemClickListener(this, selectedHolder, position, item));
        selectedHolder.editButton.setOnClickListener(new SelectedItemPreviewListener(this, selectedHolder, position));
        selectedHolder.clickableView.setOnClickListener(new SelectedItemEditListener(this, selectedHolder, position));
    }
}
