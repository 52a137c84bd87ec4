package com.dev.studio.activity;

import com.google.android.gms.ads.a_2;

import dev.video.editor.music.collage.R;

final class DoneAdListener extends a_2 {
	final ActEditorIma activity;
	
	DoneAdListener(ActEditorIma act) {
		super();
		this.activity = act;
	}
	
	@Override
	public final void c() {
		// Saves only when the pending action was Done; the ad is reloaded either way.
		if (activity.pendingActionId == R.id.action_done) {
			activity.saveImage();
		}
		activity.reloadInterstitialAd();
	}
}
