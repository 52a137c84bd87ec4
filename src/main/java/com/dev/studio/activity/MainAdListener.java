package com.dev.studio.activity;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.e;
import com.google.android.gms.ads.h;

/**
 * Ad callback for the main activity.
 *
 * <p>{@code c()} notifies the activity and reloads the ad with a new request.
 */
final class MainAdListener extends a_2 {

    /** The enclosing activity. */
    final ActMain activity;
    /** The ad to reload. */
    final h adRequestHolder;

    MainAdListener(ActMain activity, h adRequestHolder) {
        this.activity = activity;
        this.adRequestHolder = adRequestHolder;
    }

    /**
     * Runs activity.loadAd() first, then passes adRequestHolder a request newly built from e;
     * every call builds its own request.
     */
    @Override
    public final void c() {
        activity.loadAd();
        adRequestHolder.a(new e().a());
    }
}
