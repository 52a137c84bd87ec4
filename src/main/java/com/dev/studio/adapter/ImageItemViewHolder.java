/*
 * Caches the views of one image cell for AlbumAdapter: a selection check box, thumbnail, text
 * label and clickable overlay. The views are found once in the constructor. The fields are
 * package-private, so AlbumAdapter and its listeners in this package can fill them directly.
 */
package com.dev.studio.adapter;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import dev.video.editor.music.collage.R;

public final class ImageItemViewHolder extends ViewHolder {
    final AlbumAdapter owner;
    CheckBox checkBox;
    View clickableView;
    View itemView;
    TextView label;
    ImageView thumb;

    public ImageItemViewHolder(AlbumAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.itemView = itemView;
        this.checkBox = (CheckBox) itemView.findViewById(R.id.cbSelect);
        this.thumb = (ImageView) itemView.findViewById(R.id.imageView1);
        this.label = (TextView) itemView.findViewById(R.id.textView1);
        this.clickableView = itemView.findViewById(R.id.clickableView);
    }
}
