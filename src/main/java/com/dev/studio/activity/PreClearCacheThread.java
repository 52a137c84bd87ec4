package com.dev.studio.activity;

import android.content.Context;

import com.bumptech.glide.h_2;

/**
 * Background thread that runs the Glide call {@code h_2.a(pre).b()}
 * off the UI thread.
 */
public final class PreClearCacheThread extends Thread {

    /** The owning activity. */
    final ActPre pre;

    public PreClearCacheThread(ActPre pre) {
        this.pre = pre;
    }

    /**
     * The activity is passed as the Context argument to h_2.a.
     */
    @Override
    public final void run() {
        h_2.a((Context) pre).b();
    }
}
