/*
 * Caches the views of one frame tile: the check box, frame thumbnail, background image and
 * clickable overlay, which FrameThemeAdapter fills on bind. The name label and root view are also
 * looked up, but they are private, so nothing outside this class reads them.
 */
package com.dev.studio.adapter;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import dev.video.editor.music.collage.R;

public final class FrameThemeViewHolder extends ViewHolder {
    ImageView background;
    CheckBox checkBox;
    View clickableView;
    final FrameThemeAdapter owner;
    private View rootView;
    ImageView thumb;
    private TextView themeName;

    public FrameThemeViewHolder(FrameThemeAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.checkBox = (CheckBox) itemView.findViewById(R.id.cbSelect);
        this.thumb = (ImageView) itemView.findViewById(R.id.ivThumb);
        this.themeName = (TextView) itemView.findViewById(R.id.tvThemeName);
        this.clickableView = itemView.findViewById(R.id.clickableView);
        this.background = (ImageView) itemView.findViewById(R.id.ivbg);
        this.rootView = itemView;
    }
}
