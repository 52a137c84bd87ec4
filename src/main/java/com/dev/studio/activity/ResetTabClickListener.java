/*
 * Marks the start frame as unsaved, moves the pager and tab bar to tab 1, refreshes the title and
 * closes the dialog.
 */
package com.dev.studio.activity;

import android.content.DialogInterface;

import com.dev.studio.MyApplication;

final class ResetTabClickListener implements DialogInterface.OnClickListener {
    final ActTitleNew owner;

    ResetTabClickListener(ActTitleNew atn) {
        super();
        owner = atn;
    }

    public final void onClick(DialogInterface dialog, int which) {
        MyApplication.startFrameSaved = false;
        owner.currentTab = 1;
        // The tab listener is detached while tab 1 is selected in code, so the owner's tab-change
        // handling does not run for this change. The listener is reattached right after.
        owner.tabLayout.setOnTabSelectedListener(null);
        owner.viewPager.setCurrentItem(owner.currentTab);
        owner.tabLayout.getTabAt(owner.currentTab).select();
        owner.tabLayout.setOnTabSelectedListener(owner.tabSelectedListener);
        ActTitleNew.updateTitle();
        dialog.dismiss();
    }
}
