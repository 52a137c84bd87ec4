/*
 * An item-click callback that only redraws the owner's grid adapter. The clicked view is ignored.
 */
package com.dev.studio.activity;

import android.view.View;

import com.dev.studio.adapter.OnItemClickListener;

final class RefreshGridCallback implements OnItemClickListener {
    final ActSelectionIma owner;

    RefreshGridCallback(ActSelectionIma ima) {
        super();
        owner = ima;
    }

    public final void onItemClick(View v) {
        owner.gridAdapter.notifyDataSetChanged();
    }
}
