/*
 * Maps a progress value of 0–100 onto the first quarter of the bar, 0–25.
 */
package com.dev.studio.activity;

final class FirstHalfProgressRunnable implements Runnable {
    final ActPro owner;
    final float progress;

    FirstHalfProgressRunnable(ActPro pro, float progress) {
        super();
        owner = pro;
        this.progress = progress;
    }

    public final void run() {
        // For example, progress 50 gives 25 × 50 / 100 = 12.5, which the cast truncates to 12.
        int value = ((int)(25f * progress / 100f));
        owner.progressBar.setProgress(value);
    }
}
