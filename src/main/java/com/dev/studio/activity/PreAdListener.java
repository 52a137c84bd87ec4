package com.dev.studio.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Ad callback for the preview screen's ad image.
 *
 * <ul>
 *   <li>{@code onAdLoaded()} shows {@code adsImage}, then calls {@code super.onAdLoaded()}.</li>
 *   <li>{@code onAdClosed()} hides {@code adsImage} and reloads
 *       the ad ({@code giftAd.loadAd(new AdRequest.Builder().build())}).</li>
 *   <li>{@code onAdFailedToLoad(int)} hides {@code adsImage}.</li>
 * </ul>
 */
final class PreAdListener extends AdListener {

    /** The owning activity. */
    final ActPre pre;

    PreAdListener(ActPre pre) {
        this.pre = pre;
    }

    /**
     * Shows adsImage before calling the base onAdLoaded().
     */
    @Override public final void onAdLoaded() {
        pre.adsImage.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }

    /**
     * Hides adsImage, then loads a new request into giftAd, which must be non-null at this point.
     */
    @Override public final void onAdClosed() {
        pre.adsImage.setVisibility(View.GONE);
        pre.giftAd.loadAd(new AdRequest.Builder().build());
    }

    @Override public final void onAdFailedToLoad(int errorCode) {
        pre.adsImage.setVisibility(View.GONE);
    }
}
