/*
 * Item click handler that parses the clicked view's tag with Integer.parseInt; a tag that isn't a
 * numeric String throws.
 */
package com.dev.studio.activity;

import android.view.View;

import com.dev.studio.adapter.OnItemClickListener;

final class ImageTagClickListener
implements OnItemClickListener {
	ImageTagClickListener(ActEditIma owner) { this.owner = owner; }

	final ActEditIma owner;

	@Override
	public final void onItemClick(View view) {
		Integer.parseInt((String) view.getTag());
	}
}
