/*
 * Lets the user drag-reorder the selected images in the image editor's list. onMove accepts every
 * pair, so ItemTouchHelper calls onMoved, which swaps entries in the shared selectedImages list
 * unless an edge lock forbids it. Each accepted move lowers firstChangedIndex and sets the global
 * imagesReordered flag.
 */
package com.dev.studio.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.dev.studio.MyApplication;
import com.dev.studio.adapter.SelectedImageAdapter;

import java.util.Collections;

final class ImageTouchCallback extends ItemTouchHelper.Callback {
	final ActEditIma owner;

	ImageTouchCallback(ActEditIma owner) { this.owner = owner; }

	// Refresh the list once dragging ends.
	@Override
	public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
			this.owner.imageAdapter.notifyDataSetChanged();
		}
	}

	// Allow drags in all directions.
	@Override
	public final int getMovementFlags(RecyclerView recyclerView,
			RecyclerView.ViewHolder viewHolder) {
		// No swipe directions are passed, so swiping is off and onSwiped is not triggered.
		int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
				| ItemTouchHelper.START | ItemTouchHelper.END;
		return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags);
	}

	// Swap the moved images, unless a locked first or last slot is involved.
	@Override
	public final void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder source,
			int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
		// With edge locking on, a fixed first or last slot can be neither left nor entered: with 5
		// images and the bottom fixed, a move from 2 to 4 swaps nothing.
		if (MyApplication.edgeLockEnabled && ActEditIma.isTopFixed() && (fromPos == 0)) {
			return;
		}
		if (MyApplication.edgeLockEnabled && ActEditIma.isBottomFixed()
				&& (fromPos == this.owner.app.selectedImages.size() - 1)) {
			return;
		}
		if (MyApplication.edgeLockEnabled && ActEditIma.isTopFixed() && (toPos == 0)) {
			return;
		}
		if (MyApplication.edgeLockEnabled && ActEditIma.isBottomFixed()
				&& (toPos == this.owner.app.selectedImages.size() - 1)) {
			return;
		}

		SelectedImageAdapter adapter = this.owner.imageAdapter;
		int fromAdapterPos = source.getAdapterPosition();
		int toAdapterPos = target.getAdapterPosition();
		// Swap and notify run under the adapter's lock, so code synchronized on the adapter never
		// sees them half done.
		synchronized (adapter) {
			Collections.swap(adapter.app.selectedImages, fromAdapterPos, toAdapterPos);
			adapter.notifyItemMoved(fromAdapterPos, toAdapterPos);
		}
		// Keeps the lowest position touched: at 3, a move from 5 to 1 lowers it to 1.
		this.owner.app.firstChangedIndex = Math.min(this.owner.app.firstChangedIndex,
				Math.min(fromPos, toPos));
		MyApplication.imagesReordered = true;
	}
	@Override
	public final boolean onMove(RecyclerView v, RecyclerView.ViewHolder s, RecyclerView.ViewHolder t) {
		return true;
	}

	// Don't process swipes.
	@Override
	public final void onSwiped(RecyclerView.ViewHolder v, int t) {
	}

}
