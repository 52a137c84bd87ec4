package com.dev.studio.activity;

final class EndFrameColorListener implements com.rtugeek.android.colorseekbar.a {
    final EndFrameFrag fragment;

    EndFrameColorListener(EndFrameFrag frag) {
        super();
        fragment = frag;
    }

    /**
     * Colors are ignored until a text has been selected.
     */
    public final void a(int c) {
        if(fragment.selectedText != null) {
            fragment.selectedText.setTextColor(c);
        }
    }
}
