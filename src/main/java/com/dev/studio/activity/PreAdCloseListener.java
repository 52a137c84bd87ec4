package com.dev.studio.activity;

import com.google.android.gms.ads.a_2;

/**
 * Ad callback for the preview screen.
 *
 * <p>On {@code c()}, runs an extra step when {@code extraCount == 101},
 * then always runs the follow-up step.
 */
final class PreAdCloseListener extends a_2 {

    /** The owning activity. */
    final ActPre pre;

    PreAdCloseListener(ActPre pre) {
        this.pre = pre;
    }

    @Override public final void c() {
        // The save dialog opens only when extraCount is 101, and always before the next ad loads.
        if (pre.extraCount == 101) {
            pre.showSaveDialog();
        }
        pre.loadInterstitialAd();
    }
}
