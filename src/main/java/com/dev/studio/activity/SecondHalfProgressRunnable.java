/*
 * Maps a progress value of 0–100 onto the rest of the bar, 25–100, continuing where
 * FirstHalfProgressRunnable stops.
 */
package com.dev.studio.activity;

final class SecondHalfProgressRunnable implements Runnable {
    final ActPro owner;
    final float progress;

    SecondHalfProgressRunnable(ActPro pro, float progress) {
        super();
        owner = pro;
        this.progress = progress;
    }

    public final void run() {
        // For example, progress 40 gives 25 + 75 × 40 / 100 = 55.
        int value = (int)(25f + 75f * progress / 100f);
        owner.progressBar.setProgress(value);
    }
}
