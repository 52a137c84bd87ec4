/*
 * Builds its row list once, in the constructor, from app.getFolderNames() sorted with
 * CaseInsensitiveComparator, so folders that appear later are not shown until a new adapter is
 * made. Each bound row shows the folder name, a checkbox compared against app.selectedFolder, and
 * a Glide thumbnail of the folder's first image. A tap goes to a SelectPathClickListener that is
 * given both the folder and that cover item.
 */
package com.dev.studio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dev.studio.MyApplication;
import com.dev.studio.model.MediaItem;

import dev.video.editor.music.collage.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the device's photo folders, sorted ignoring case, each shown by its newest photo; the
 * folder in app.selectedFolder is checked.
 */
public final class AlbumAdapter extends Adapter {
    private RequestManager glide;
    private LayoutInflater inflater;
    private ArrayList<String> folders;
    public OnItemClickListener listener;
    MyApplication app = MyApplication.getInstance();

    public AlbumAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.glide = Glide.with(context);
        this.folders = this.app.getFolderNames();
        // Collections.sort reorders the list object returned by getFolderNames in place, so
        // positions follow the sorted order.
        Collections.sort(this.folders, new CaseInsensitiveComparator(this));
    }

    public final int getItemCount() {
        return this.folders.size();
    }

    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ImageItemViewHolder(this, this.inflater.inflate(R.layout.items_album, viewGroup, false));
    }

    public final void onBindViewHolder(ViewHolder viewHolder, int i) {
        ImageItemViewHolder holder = (ImageItemViewHolder) viewHolder;
        String folder = this.folders.get(i);
        // Every listed folder must hold at least one image, because its entry at index 0 is taken
        // as the cover.
        MediaItem cover = this.app.getImagesByFolder(folder).get(0);
        holder.label.setText(folder);
        // The check state is set again on every bind, so a recycled row never keeps the mark of
        // the folder it showed before.
        holder.checkBox.setChecked(folder.equals(this.app.selectedFolder));
        glide.load(cover.path).into(holder.thumb);
        holder.clickableView.setOnClickListener(new SelectPathClickListener(this, folder, cover));
    }
}
