/*
 * Applies each colour picked on the seek bar to the end frame's selected text. Until a text has
 * been selected, colour changes are ignored.
 */
package com.dev.studio.activity;

final class EndFrameColorListener implements com.rtugeek.android.colorseekbar.ColorSeekBar.OnColorChangeListener {
    final EndFrameFrag fragment;

    EndFrameColorListener(EndFrameFrag frag) {
        super();
        fragment = frag;
    }

    public final void onColorChangeListener(int color) {
        if(fragment.selectedText != null) {
            fragment.selectedText.setTextColor(color);
        }
    }
}
