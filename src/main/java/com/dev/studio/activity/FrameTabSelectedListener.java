/*
 * Keeps the pager, the owner's tab state and the frame fragments in step when a tab is chosen. It
 * moves the pager, records currentTab and selects the gallery action. It then hides the chosen
 * frame's panel and puts that fragment back in mode 0.
 */
package com.dev.studio.activity;

import android.view.View;

import dev.video.editor.music.collage.R;

final class FrameTabSelectedListener implements android.support.design.widget.TabLayout.OnTabSelectedListener {
    final ActTitleNew owner;

    FrameTabSelectedListener(ActTitleNew atn) {
        super();
        owner = atn;
    }

    public final void onTabSelected(android.support.design.widget.TabLayout.Tab tab) {
        // tabChanging is cleared on every selection, before anything else runs.
        owner.tabChanging = false;
        owner.viewPager.setCurrentItem(tab.getPosition());
        owner.currentTab = tab.getPosition();
        ActTitleNew.selectAction(R.id.imgEditGallery);
        // Only position 0 means the start frame; every other position is handled as the end frame.
        if(owner.currentTab == 0) {
            // panel is reached statically on the fragment class, not through the pager's page.
            if(StartFrameFrag.panel.getVisibility() == View.VISIBLE) {
                StartFrameFrag.panel.setVisibility(View.GONE);
            }

            StartFrameFrag.getInstance().setMode(0);
        }
        else {
            if(EndFrameFrag.panel.getVisibility() == View.VISIBLE) {
                EndFrameFrag.panel.setVisibility(View.GONE);
            }

            EndFrameFrag.getInstance().setMode(0);
        }
    }

    /**
     * Unselect and reselect do nothing, so tapping the current tab again has no effect.
     */
    public final void onTabUnselected(android.support.design.widget.TabLayout.Tab tab) {
    }

    public final void onTabReselected(android.support.design.widget.TabLayout.Tab tab) {
    }
}
