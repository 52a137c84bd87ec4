package com.dev.studio.activity;

import com.google.android.gms.ads.a_2;

final class InterstitialAdLoadedListener extends a_2 {
	final ActMain activity;
	
	InterstitialAdLoadedListener(ActMain activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void a() {
		super.a();
		// 0 equals View.VISIBLE; a container that was never set is skipped.
		if (activity.adContainer != null) {
			activity.adContainer.setVisibility(0);
		}
	}
}
