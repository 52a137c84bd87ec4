/*
 * Steps to the previous video and loads it, wrapping from start to the last index, size - 1. For
 * example, with start 2 and size 5, index 2 becomes 4.
 */
package com.dev.studio.activity;

import android.view.View;

final class PrevVideoClickListener implements View.OnClickListener {
    final ActPlayVideo vid;

    PrevVideoClickListener(ActPlayVideo vid) {
        super();
        this.vid = vid;
    }

    public final void onClick(View v) {
        if(vid.index > vid.start) {
            vid.index--;
        }
        else {
            vid.index = vid.size - 1;
        }

        vid.videoPlayer.setVideoPath(vid.videos.get(vid.index).path);
    }
}
