package com.dev.studio.activity;

import com.google.android.gms.ads.AdListener;

import dev.video.editor.music.collage.R;

final class TitleDoneListener extends AdListener {
    final ActTitleNew owner;

    TitleDoneListener(ActTitleNew atn) {
        super();
        owner = atn;
    }

    public final void onAdClosed() {
        // Changes are applied only for action_done; the ad is reloaded in every case.
        if(owner.menuId == R.id.action_done) {
            owner.applyChanges();
        }

        ActTitleNew.reloadInterstitialAd(owner);
    }
}
