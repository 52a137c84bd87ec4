/*
 * On an item click, puts the number of selected images in countText and redraws the grid adapter.
 * UpdateCountAndGridCallback does the same for the list adapter.
 */
package com.dev.studio.activity;

import android.view.View;

import com.dev.studio.adapter.OnItemClickListener;

final class UpdateCountAndListCallback implements OnItemClickListener {
    final ActSelectionIma owner;

    UpdateCountAndListCallback(ActSelectionIma ima) {
        super();
        owner = ima;
    }

    public final void onItemClick(View v) {
        owner.countText.setText(String.valueOf(owner.app.selectedImages.size()));
        owner.gridAdapter.notifyDataSetChanged();
    }
}
