/*
 * Holds the views of one folder cell: thumbnail, pick-count label and the clickable overlay that
 * receives taps. They are looked up once per created holder, so binding skips repeated
 * findViewById calls.
 */
package com.dev.studio.adapter;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dev.video.editor.music.collage.R;

public final class FolderViewHolder extends ViewHolder {
    View clickableView;
    TextView count;
    View itemView;
    final FolderAdapter owner;
    ImageView thumb;

    public FolderViewHolder(FolderAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.itemView = itemView;
        this.thumb = (ImageView) itemView.findViewById(R.id.imageView1);
        this.count = (TextView) itemView.findViewById(R.id.textView1);
        this.clickableView = itemView.findViewById(R.id.clickableView);
    }
}
