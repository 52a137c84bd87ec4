/*
 * Lists the images of the folder chosen in the shared MyApplication instance as thumbnails, each
 * with a pick counter. Both getItemCount and onBindViewHolder re-query
 * app.getImagesByFolder(app.selectedFolder) instead of caching it, so changing selectedFolder and
 * then notifying the adapter changes what is shown. Each bind attaches a FolderClickListener that
 * adds the tapped image to the selection and redraws that row.
 */
package com.dev.studio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dev.studio.MyApplication;
import com.dev.studio.model.MediaItem;

import dev.video.editor.music.collage.R;

public final class FolderAdapter extends Adapter {
    private RequestManager glide;
    private LayoutInflater inflater;
    /**
     * Optional; while null, taps only update the selection and redraw the row.
     */
    public OnItemClickListener listener;
    MyApplication app = MyApplication.getInstance();

    public FolderAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.glide = Glide.with(context);
    }

    public final int getItemCount() {
        return this.app.getImagesByFolder(this.app.selectedFolder).size();
    }

    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FolderViewHolder(this, this.inflater.inflate(R.layout.items_by_folder, viewGroup, false));
    }

    public final void onBindViewHolder(ViewHolder viewHolder, int i) {
        FolderViewHolder holder = (FolderViewHolder) viewHolder;
        // The position indexes the same folder list that getItemCount sized, so both calls must
        // see the same selectedFolder.
        MediaItem image = this.app.getImagesByFolder(this.app.selectedFolder).get(i);
        holder.count.setSelected(true);
        // Picked counts show as two digits with a leading zero, e.g. 3 becomes "03"; an unpicked
        // image gets empty text.
        holder.count.setText(image.selectCount == 0 ? "" : String.format("%02d", image.selectCount));
        glide.load(image.path).into(holder.thumb);
        // Semi-transparent black behind the count once the image is picked
        holder.count.setBackgroundColor(image.selectCount == 0 ? Color.TRANSPARENT : 1342177280);
        // A new listener is made on each bind and keeps this bind-time position for
        // notifyItemChanged.
        holder.clickableView.setOnClickListener(new FolderClickListener(this, holder, image, i));
    }
}
