package com.dev.studio.activity;

import com.google.android.gms.ads.AdListener;

import dev.video.editor.music.collage.R;

final class DoneMenuListener extends AdListener {
    final ActSelectionIma owner;

    DoneMenuListener(ActSelectionIma ima) {
        super();
        owner = ima;
    }

    public final void onAdClosed() {
        // Changes are applied only for menu_done; the ad reload below runs in every case.
        if(owner.selectedMenuId == R.id.menu_done) {
            owner.applyChanges();
        }

        ActSelectionIma.reloadInterstitial(owner);
    }
}
