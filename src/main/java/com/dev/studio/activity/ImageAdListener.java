/*
 * When the ad closes, tells the image editor it was dismissed, then reloads through the static
 * reloadAfterAd helper.
 */
package com.dev.studio.activity;

import com.google.android.gms.ads.AdListener;

final class ImageAdListener extends AdListener {
	ImageAdListener(ActEditIma owner) { this.owner = owner; }

	final ActEditIma owner;

	@Override
	public final void onAdClosed() {
		this.owner.onAdDismissed();
		ActEditIma.reloadAfterAd(this.owner);
	}
}
