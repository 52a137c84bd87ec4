package com.dev.studio;

import android.graphics.Typeface;

/**
 * A screen part that shows its text in the font picked from FontStyleAdapter.
 */
public interface TypefaceTarget {
    void applyTypeface(Typeface typeface);
}
