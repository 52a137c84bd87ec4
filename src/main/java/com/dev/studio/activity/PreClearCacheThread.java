package com.dev.studio.activity;

import com.bumptech.glide.Glide;

/**
 * Background thread that runs the Glide call {@code Glide.get(pre).clearDiskCache()}
 * off the UI thread.
 */
public final class PreClearCacheThread extends Thread {

    /** The owning activity. */
    final ActPre pre;

    public PreClearCacheThread(ActPre pre) {
        this.pre = pre;
    }

    /**
     * The activity is passed as the Context argument to Glide.get.
     */
    @Override
    public final void run() {
        Glide.get(pre).clearDiskCache();
    }
}
