/*
 * Builds filter preview thumbnails off the UI thread. The first input bitmap is kept as the
 * unfiltered preview, and filters 1 to 11 from FilterFactory are each applied to it with a new
 * GPUImage, giving twelve previews in all. After each filter the growing list is published, and
 * onProgressUpdate replaces the shared static ActEditorIma.filterBitmaps with it and refreshes
 * filterAdapter, so thumbnails appear one at a time.
 */
package com.dev.studio.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.dev.studio.util.FilterFactory;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import java.util.ArrayList;
import java.util.Arrays;

public final class FilterPreviewTask extends AsyncTask {
	final ActEditorIma activity;

	public FilterPreviewTask(ActEditorIma act) {
		super();
		this.activity = act;
	}

	@Override
	protected final Object doInBackground(Object[] objects) {
		Bitmap[] bitmap = (Bitmap[]) objects;
		// Made here, listed in filterBitmaps on the UI thread, where the adapter reads it.
		ArrayList<Bitmap> previews = new ArrayList<>();
		Bitmap thumbnailPreview = bitmap[0];
		previews.add(thumbnailPreview);
		for (int i = 1; i < 12; i++) {
			GPUImageFilter filter = FilterFactory.createFilter(activity, i);
			GPUImage gpuImage = new GPUImage(activity);
			gpuImage.setFilter(filter);
			gpuImage.setImage(thumbnailPreview);
			Bitmap filtered = gpuImage.getBitmapWithFilterApplied();
			previews.add(filtered);
			gpuImage.deleteImage();
			// The whole list so far is sent, not only the new bitmap, because the UI side clears
			// and refills filterBitmaps each time.
			publishProgress(previews.toArray());
		}
		return null;
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
		super.onProgressUpdate(values);
		ActEditorIma.filterBitmaps.clear();
		ActEditorIma.filterBitmaps.addAll(Arrays.asList(values));
		activity.filterAdapter.notifyDataSetChanged();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
