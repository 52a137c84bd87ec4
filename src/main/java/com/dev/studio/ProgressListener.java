package com.dev.studio;

/**
 * Told how far the frame images and the video are made, in percent.
 */
public interface ProgressListener {
    void onImageProgress(float progress);

    void onVideoProgress(float progress);
}
