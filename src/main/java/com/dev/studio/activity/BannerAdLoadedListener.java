package com.dev.studio.activity;

import com.google.android.gms.ads.a_2;

final class BannerAdLoadedListener extends a_2 {
	final ActMain activity;
	
	BannerAdLoadedListener(ActMain act) {
		super();
		this.activity = act;
	}
	
	@Override
	public final void a() {
		super.a();
		// 0 equals View.VISIBLE; a banner view that was never set is skipped.
		if (activity.bannerAdView != null) {
			activity.bannerAdView.setVisibility(0);
		}
	}
}
