/*
 * Once the ad loads, makes ActMain's adContainer visible, so the container stays out of sight
 * until there is an ad in it.
 */
package com.dev.studio.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class InterstitialAdLoadedListener extends AdListener {
	final ActMain activity;
	
	InterstitialAdLoadedListener(ActMain activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onAdLoaded() {
		super.onAdLoaded();
		// A container that was never set is skipped.
		if (activity.adContainer != null) {
			activity.adContainer.setVisibility(View.VISIBLE);
		}
	}
}
