/*
 * Caches the views of one start or end frame tile: the check box, thumbnail, name label, clickable
 * overlay and the RelativeLayout parent that StoryThemeAdapter tints for the checked entry. All of
 * them are found once at construction, and the layout must provide rlItemParent as a
 * RelativeLayout or the cast throws.
 */
package com.dev.studio.adapter;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dev.video.editor.music.collage.R;

public final class StoryThemeViewHolder extends ViewHolder {
    final StoryThemeAdapter adapter;
    CheckBox checkBox;
    View clickableView;
    RelativeLayout itemParent;
    ImageView thumb;
    TextView themeName;

    public StoryThemeViewHolder(StoryThemeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.checkBox = (CheckBox) itemView.findViewById(R.id.cbSelect);
        this.thumb = (ImageView) itemView.findViewById(R.id.ivThumb);
        this.themeName = (TextView) itemView.findViewById(R.id.tvThemeName);
        this.clickableView = itemView.findViewById(R.id.clickableView);
        this.itemParent = (RelativeLayout) itemView.findViewById(R.id.rlItemParent);
    }
}
