package com.dev.studio.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Ad callback for the preview screen.
 *
 * <p>On {@code onAdClosed()}, runs an extra step when {@code extraCount == 101},
 * then always runs the follow-up step.
 */
final class PreAdCloseListener extends AdListener {

    /** The owning activity. */
    final ActPre pre;

    PreAdCloseListener(ActPre pre) {
        this.pre = pre;
    }

    @Override public final void onAdClosed() {
        // The save dialog opens only when extraCount is 101, and always before the next ad loads.
        if (pre.extraCount == 101) {
            pre.showSaveDialog();
        }
        pre.loadInterstitialAd();
    }
}
