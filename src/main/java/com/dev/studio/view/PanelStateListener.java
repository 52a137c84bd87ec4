package com.dev.studio.view;

/**
 * Told by {@link SlidingPanel} each time its panel state changes.
 */
public interface PanelStateListener {
    void onPanelStateChanged(PanelState state);
}
