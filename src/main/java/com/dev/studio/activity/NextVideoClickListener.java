/*
 * Steps to the next video and loads its path into the player. From the last index, size - 1, it
 * wraps to start rather than to zero.
 */
package com.dev.studio.activity;

import android.view.View;

final class NextVideoClickListener implements View.OnClickListener {
    final ActPlayVideo vid;

    NextVideoClickListener(ActPlayVideo vid) {
        super();
        this.vid = vid;
    }

    public final void onClick(View v) {
        // For example, with start 2 and size 5, index 4 wraps to 2.
        if(vid.index != vid.size - 1) {
            vid.index++;
        }
        else {
            vid.index = vid.start;
        }

        vid.videoPlayer.setVideoPath(vid.videos.get(vid.index).path);
    }
}
