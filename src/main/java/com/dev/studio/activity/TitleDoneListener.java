package com.dev.studio.activity;

import com.google.android.gms.ads.a_2;

import dev.video.editor.music.collage.R;

final class TitleDoneListener extends a_2 {
    final ActTitleNew owner;

    TitleDoneListener(ActTitleNew atn) {
        super();
        owner = atn;
    }

    public final void c() {
        // Changes are applied only for action_done; the ad is reloaded in every case.
        if(owner.menuId == R.id.action_done) {
            owner.applyChanges();
        }

        ActTitleNew.reloadInterstitialAd(owner);
    }
}
