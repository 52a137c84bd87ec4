/*
 * When the dialog closes, reselects the owner's currentTab in the tab bar. The tab listener is
 * detached during the select, so the bar shows the recorded tab without rerunning the tab-change
 * handling.
 */
package com.dev.studio.activity;

import android.content.DialogInterface;

final class TabRestoreOnDismissListener implements DialogInterface.OnDismissListener {
    final ActTitleNew owner;

    TabRestoreOnDismissListener(ActTitleNew atn) {
        super();
        owner = atn;
    }

    public final void onDismiss(DialogInterface dialog) {
        owner.tabLayout.setOnTabSelectedListener(null);
        owner.tabLayout.getTabAt(owner.currentTab).select();
        owner.tabLayout.setOnTabSelectedListener(owner.tabSelectedListener);
    }
}
