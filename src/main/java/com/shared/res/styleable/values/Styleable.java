package com.shared.res.styleable.values;

import dev.video.editor.music.collage.R;

/**
 * The attributes of ProportionalRelativeLayout and ProportionalLinearLayout: index 0 is
 * aspectRatio (height / width).
 */
public final class Styleable {

    public static final int[] ProportionalRelativeLayout = R.styleable.ProportionalRelativeLayout;

    private Styleable() {
    }
}
