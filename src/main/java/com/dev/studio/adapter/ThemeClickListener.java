/*
 * Switches the app to the tapped theme when it differs from selectedTheme. The old theme's name
 * goes to a background ThemeCommandThread, and the new name is saved in the theme preferences.
 * ActPre's preview is then stopped, its caches are cleared, and the preview restarts with the
 * loading view shown. Image creation then starts again in SerCreatorIma, and the list is redrawn.
 */
package com.dev.studio.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dev.studio.MyApplication;
import com.dev.studio.activity.ActPre;
import com.dev.studio.activity.PreClearCacheThread;
import com.dev.studio.service.SerCreatorIma;
import com.dev.studio.util.AnalyticsTracker;
import com.studio.assets.model.Theme;
import com.videolib.libffmpeg.FileUtils;

final class ThemeClickListener implements View.OnClickListener {
	final ThemeAdapter adapter;
	final int position;

	ThemeClickListener(ThemeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.themes.get(position) != adapter.app.selectedTheme) {
			// Runs before selectedTheme is reassigned, so the thread receives the previous theme's
			// name.
			new ThemeCommandThread(adapter, adapter.app.selectedTheme.toString()).start();
			adapter.app.frameCache.clear();
			adapter.app.selectedTheme = (Theme) adapter.themes.get(position);
			MyApplication myapp = adapter.app;
			String selThemeName = adapter.app.selectedTheme.toString();
			SharedPreferences.Editor editor = myapp.getSharedPreferences("theme", Context.MODE_PRIVATE).edit();
			editor.putString("current_theme", selThemeName);
			// commit writes synchronously, so the stored current_theme matches selectedTheme
			// before the service starts.
			editor.commit();
			ActPre actPre = adapter.activity;
			MyApplication.isStopped = false;
			actPre.app.frameCache.clear();
			// Pending posts of previewRunnable are removed before it is reset, so no queued run
			// from the old theme remains.
			actPre.handler.removeCallbacks(actPre.previewRunnable);
			actPre.previewRunnable.reset();
			Glide.get(actPre).clearMemory();
			new PreClearCacheThread(actPre).start();
			FileUtils.reset();
			actPre.imageLoader = Glide.get(actPre);
			actPre.loadingView.setVisibility(View.VISIBLE);
			actPre.restartPreview();
			AnalyticsTracker.getInstance().track("STOP", false);
			// restart image creation for the newly selected theme
			Intent intent = new Intent(adapter.app, SerCreatorIma.class);
			intent.putExtra("selected_theme", adapter.app.getCurrentTheme());
			adapter.app.startService(intent);
			adapter.notifyDataSetChanged();
		}
	}
}
