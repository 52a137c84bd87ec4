package com.dev.studio.adapter;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.TextView;

import dev.video.editor.music.collage.R;

/**
 * Holds the sample text of one lay_font_style_raw row, shown in that row's font.
 */
final class FontStyleViewHolder extends ViewHolder {
    final FontStyleAdapter adapter;
    TextView label;

    FontStyleViewHolder(FontStyleAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.label = (TextView) itemView.findViewById(R.id.tvFontStyle);
    }
}
