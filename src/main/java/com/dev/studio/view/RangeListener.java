package com.dev.studio.view;

/**
 * What a {@link WaveformView} reports: touches (x in view pixels), a fling's x velocity, and each
 * draw.
 */
public interface RangeListener {
    void onWaveformTouchStart(float x);

    void onWaveformTouchMove(float x);

    void onWaveformTouchEnd();

    void onWaveformFling(float velocity);

    void onWaveformDraw();
}
