package com.dev.studio.activity;

import dev.video.editor.music.collage.R;

/**
 * Sets the title screen's title to the page being edited.
 */
final class TitleUpdateRunnable implements Runnable {
    final ActTitleNew owner;

    TitleUpdateRunnable(ActTitleNew atn) {
        owner = atn;
    }

    public final void run() {
        owner.getSupportActionBar().setTitle(owner.currentTab == 0 ? R.string.start_frame : R.string.end_frame);
    }
}
