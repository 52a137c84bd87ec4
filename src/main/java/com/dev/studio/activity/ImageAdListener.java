package com.dev.studio.activity;

import com.google.android.gms.ads.a_2;

final class ImageAdListener extends a_2 {
	ImageAdListener(ActEditIma owner) { this.owner = owner; }

	final ActEditIma owner;

	@Override
	public final void c() {
		// Order matters: mark the ad dismissed before reloading.
		this.owner.onAdDismissed();
		ActEditIma.reloadAfterAd(this.owner);
	}
}
