/*
 * Paints a divider under each child currently attached to the RecyclerView, drawn after the items
 * so it sits on top of them. Each divider spans the list's padded width, starts at the child's
 * bottom plus its bottom margin, and is as tall as the drawable's intrinsic height.
 */
package com.dev.studio.activity;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView item decoration that draws a horizontal divider
 * below each child.
 */
public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /** The owning activity. */
    final ActPre pre;
    /** The drawable divider to paint below list items. */
    private Drawable divider;

    public DividerItemDecoration(ActPre pre, Drawable divider) {
        this.pre = pre;
        this.divider = divider;
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        int paddingLeft = recyclerView.getPaddingLeft();
        // Right edge stays inside the right padding: width 1080 with padding 16 gives 1064.
        int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
            int bottom = childAt.getBottom();
            // Divider top, e.g. bottom 200 plus margin 8 gives 208; intrinsic height 2 makes
            // bounds 208 to 210.
            int bottomMargin = layoutParams.bottomMargin + bottom;
            divider.setBounds(paddingLeft, bottomMargin, width,
                    divider.getIntrinsicHeight() + bottomMargin);
            divider.draw(canvas);
        }
    }
}
