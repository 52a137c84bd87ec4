/*
 * Moves ActMain's view pager one page on with animation, calling resetCurrentPage once the static
 * currentPage counter reaches pageCount; the counter is read, then incremented.
 */
package com.dev.studio.activity;

import android.support.v4.view.ViewPager;

final class PagerAdvanceRunnable implements Runnable {
	final ActMain activity;
	final ViewPager pager;
	
	PagerAdvanceRunnable(ActMain activity, ViewPager pager) {
		this.activity = activity;
		this.pager = pager;
	}
	
	@Override
	public final void run() {
		if (ActMain.currentPage == ActMain.pageCount) {
			ActMain.resetCurrentPage();
		}
		pager.setCurrentItem(ActMain.currentPage++, true);
	}
}
