package com.dev.studio.activity;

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
		// 0 equals View.VISIBLE; a banner view that was never set is skipped.
		if (activity.bannerAdView != null) {
			activity.bannerAdView.setVisibility(0);
		}
	}
}
