/*
 * Starts a new album video: clears MyApplication's global edit-mode flag and its applied song,
 * then opens ActSelectionIma through ActivityLauncher using the clicked view.
 */
package com.dev.studio.activity;

import android.content.Intent;
import android.view.View;

import com.dev.studio.MyApplication;
import com.dev.studio.util.ActivityLauncher;

final class AlbumVideoClickListener implements View.OnClickListener {
	final ActAlbumVideo activity;
	
	AlbumVideoClickListener(ActAlbumVideo activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		MyApplication.isEditMode = false;
		MyApplication.getInstance().applySong(null);
		Intent selectImaIntent = new Intent(activity, ActSelectionIma.class);
		ActivityLauncher.startActivity(view, selectImaIntent);
	}
}
