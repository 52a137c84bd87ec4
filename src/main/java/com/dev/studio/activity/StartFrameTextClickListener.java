/*
 * Selects a text in the start frame. The clicked view becomes selectedText, which
 * StartFrameColorListener then recolours. The input and colour panels are shown and the
 * placeholder text is hidden.
 */
package com.dev.studio.activity;

import android.view.View;
import android.widget.TextView;

final class StartFrameTextClickListener implements View.OnClickListener {
    final StartFrameFrag fragment;

    StartFrameTextClickListener(StartFrameFrag frag) {
        super();
        fragment = frag;
    }

    public final void onClick(View v) {
        // The cast requires this listener to be set only on TextViews.
        fragment.selectedText = ((TextView)v);
        fragment.inputPanel.setVisibility(View.VISIBLE);
        fragment.colorPanel.setVisibility(View.VISIBLE);
        // INVISIBLE, so defaultText keeps its layout space.
        fragment.defaultText.setVisibility(View.INVISIBLE);
    }
}
