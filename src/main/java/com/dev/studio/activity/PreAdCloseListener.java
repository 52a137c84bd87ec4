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
        // access$2800 runs only when extraCount is 101, and always before access$2900.
        if (pre.extraCount == 101) {
            ActPre.access$2800(pre);
        }
        ActPre.access$2900(pre);
    }
}
