/*
 * Selects a text in the end frame. The clicked view becomes selectedText, which
 * EndFrameColorListener then recolours. The colour and input panels are shown and the placeholder
 * text is hidden.
 */
package com.dev.studio.activity;

import android.view.View;
import android.widget.TextView;

final class EndFrameTextClickListener implements View.OnClickListener {
    final EndFrameFrag fragment;

    EndFrameTextClickListener(EndFrameFrag frag) {
        super();
        fragment = frag;
    }

    public final void onClick(View v) {
        fragment.selectedText = ((TextView)v);
        fragment.defaultText.setVisibility(View.INVISIBLE);
        fragment.colorPanel.setVisibility(View.VISIBLE);
        fragment.inputPanel.setVisibility(View.VISIBLE);
    }
}
