package com.dev.studio.activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class BannerAdLoadedListener extends AdListener {
	final ActMain activity;
	
	BannerAdLoadedListener(ActMain act) {
		super();
		this.activity = act;
	}
	
	@Override
	public final void onAdLoaded() {
		super.onAdLoaded();
		// A banner view that was never set is skipped.
		if (activity.bannerAdView != null) {
			activity.bannerAdView.setVisibility(View.VISIBLE);
		}
	}
}
