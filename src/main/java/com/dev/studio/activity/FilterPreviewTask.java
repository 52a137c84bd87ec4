package com.dev.studio.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.dev.studio.util.FilterFactory;

import org.a.l;

import jp.co.cyberagent.android.gpuimage.a_2;

public final class FilterPreviewTask extends AsyncTask {
	final ActEditorIma activity;

	public FilterPreviewTask(ActEditorIma act) {
		super();
		this.activity = act;
	}

	@Override
	protected final Object doInBackground(Object[] objects) {
		Bitmap[] bitmap = (Bitmap[]) objects;
		ActEditorIma.filterBitmaps.clear();
		Bitmap thumbnailPreview = bitmap[0];
		ActEditorIma.filterBitmaps.add(thumbnailPreview);
		// Index 0 holds the unfiltered thumbnail, so filter i lands at index i, giving 12 entries
		// in all.
		for (int i = 1; i < 12; i++) {
			l filter = FilterFactory.createFilter(activity, i);
			a_2 gpuImage = new a_2(activity);
			gpuImage.a(filter);
			gpuImage.a(thumbnailPreview);
			Bitmap filtered = gpuImage.c();
			ActEditorIma.filterBitmaps.add(filtered);
			gpuImage.b();
			// Each filtered preview is published as soon as it is ready, so the list fills in one
			// item at a time.
			publishProgress(new Void[0]);
		}
		return null;
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
		super.onProgressUpdate((Void[]) values);
		// Runs on the UI thread, where the adapter may be notified.
		activity.filterAdapter.notifyDataSetChanged();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
