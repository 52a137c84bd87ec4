package com.dev.studio.view;

/**
 * Hears the range chosen on a {@link RangeSeekBar}, in milliseconds. The bar calls it while a
 * thumb is dragged; the song screen reads the range when it plays or cuts, so by default it does
 * nothing.
 */
public interface SongViewListener {
    default void onRangeSeekBarValuesChanged(RangeSeekBar bar, Integer minValue, Integer maxValue) {
    }
}
