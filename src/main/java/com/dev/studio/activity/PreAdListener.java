package com.dev.studio.activity;

import android.view.View;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.e;

/**
 * Ad callback for the preview screen's ad image.
 *
 * <ul>
 *   <li>{@code a()} shows {@code adsImage}, then calls {@code super.a()}.</li>
 *   <li>{@code c()} hides {@code adsImage} and reloads
 *       the ad ({@code giftAd.a(new e().a())}).</li>
 *   <li>{@code a(int)} hides {@code adsImage}.</li>
 * </ul>
 */
final class PreAdListener extends a_2 {

    /** The owning activity. */
    final ActPre pre;

    PreAdListener(ActPre pre) {
        this.pre = pre;
    }

    /**
     * Shows adsImage before calling the base a().
     */
    @Override public final void a() {
        pre.adsImage.setVisibility(View.VISIBLE);
        super.a();
    }

    /**
     * Hides adsImage, then loads a new request into giftAd, which must be non-null at this point.
     */
    @Override public final void c() {
        pre.adsImage.setVisibility(View.GONE);
        pre.giftAd.a(new e().a());
    }

    @Override public final void a(int i) {
        pre.adsImage.setVisibility(View.GONE);
    }
}
