package com.dev.studio.view;

/**
 * Where the panel of a {@link SlidingPanel} rests, or DRAGGING while a finger moves it.
 */
public enum PanelState {
    EXPANDED,
    COLLAPSED,
    ANCHORED,
    HIDDEN,
    DRAGGING
}
