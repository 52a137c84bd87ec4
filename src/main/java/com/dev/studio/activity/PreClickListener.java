package com.dev.studio.activity;

import android.view.View;

/**
 * Click listener that shows the interstitial ad if one is loaded.
 *
 * <ul>
 *   <li>{@code if (giftAd != null && giftAd.isLoaded())}</li>
 *   <li>{@code giftAd.show()} shows the ad.</li>
 * </ul>
 */
final class PreClickListener implements View.OnClickListener {

    /** The activity that owns this listener. */
    final ActPre pre;

    PreClickListener(ActPre pre) {
        this.pre = pre;
    }

    /**
     * Shows giftAd only when it exists and giftAd.isLoaded() is true; otherwise the click does nothing.
     */
    @Override
    public final void onClick(View view) {
        if (pre.giftAd != null && pre.giftAd.isLoaded()) {
            pre.giftAd.show();
        }
    }
}
