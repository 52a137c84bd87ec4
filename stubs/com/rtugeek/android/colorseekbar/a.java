package com.rtugeek.android.colorseekbar;

/**
 * Stand-in for the colour seek bar library's listener: a(color) is called with the colour the
 * user picked.
 */
public interface a {

    void a(int color);
}
