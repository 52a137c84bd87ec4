/*
 * Supplies the two pages of the title screen pager. Position 0 builds a fresh StartFrameFrag and
 * position 1 a fresh EndFrameFrag, each time getItem is called.
 */
package com.dev.studio.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public final class FramePagerAdapter extends FragmentStatePagerAdapter {
    final ActTitleNew owner;

    public FramePagerAdapter(ActTitleNew atn, FragmentManager fragmentManager) {
        super(fragmentManager);
        owner = atn;
    }

    public final int getCount() {
        // This count must match the cases in getItem, because any other position returns null.
        return 2;
    }

    public final Fragment getItem(int position) {
        Fragment fragment = null;
        switch(position) {
            case 0: {
                fragment = new StartFrameFrag();
                break;
            }
            case 1: {
                fragment = new EndFrameFrag();
                break;
            }
        }

        return fragment;
    }
}
