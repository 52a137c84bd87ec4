/*
 * When the interstitial ad closes, saves the image if the pending action was Done, then reloads
 * the ad on every close.
 */
package com.dev.studio.activity;

import com.google.android.gms.ads.AdListener;

import dev.video.editor.music.collage.R;

final class DoneAdListener extends AdListener {
	final ActEditorIma activity;
	
	DoneAdListener(ActEditorIma act) {
		super();
		this.activity = act;
	}
	
	@Override
	public final void onAdClosed() {
		if (activity.pendingActionId == R.id.action_done) {
			activity.saveImage();
		}
		activity.reloadInterstitialAd();
	}
}
