/*
 * Flips the arrow icon as the sliding panel changes state. COLLAPSED or ANCHORED shows the up
 * arrow, and every other state shows the down arrow.
 */
package com.dev.studio.activity;

import com.dev.studio.view.PanelState;
import com.dev.studio.view.PanelStateListener;

import dev.video.editor.music.collage.R;

final class SheetStateListener implements PanelStateListener {
    final ActSelectionIma activity;
    final ActSelectionIma owner;

    SheetStateListener(ActSelectionIma activity, ActSelectionIma owner) {
        super();
        this.activity = activity;
        this.owner = owner;
    }

    public final void onPanelStateChanged(PanelState state) {
        // Every state except COLLAPSED and ANCHORED sets the down arrow here and returns early.
        if(state != PanelState.COLLAPSED && state != PanelState.ANCHORED) {
            owner.arrowIcon.setImageResource(R.drawable.ic_down);
            return;
        }

        owner.arrowIcon.setImageResource(R.drawable.ic_arrow_drop_up_black_24dp);
    }
}
