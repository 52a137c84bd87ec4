package com.dev.studio.view;

/**
 * What a {@link MarkerView} reports: touches (x in screen pixels), focus, and arrow keys with a
 * step in pixels that grows while the key is held.
 */
public interface MarkerListener {
    void onMarkerTouchStart(float x);

    void onMarkerTouchMove(MarkerView marker, float x);

    void onMarkerTouchEnd(MarkerView marker);

    void onMarkerFocus(MarkerView marker);

    void onMarkerLeft(MarkerView marker, int step);

    void onMarkerRight(MarkerView marker, int step);

    void onMarkerKeyUp();
}
