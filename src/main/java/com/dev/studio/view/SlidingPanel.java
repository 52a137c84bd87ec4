/*
 * Slides the last child vertically with translationY, between offsets computed from its height and
 * its header's height. setPanelState animates the panel to a state's offset, and onLayout snaps it
 * there without animation when the layout changes. Touches on the header are intercepted: they
 * drag the panel, or, if they never pass the touch slop, toggle it on release. Every state change
 * goes through changeState, which tells listeners only when the state differs.
 */
package com.dev.studio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout whose last child is a panel over the rest (give it layout_gravity="bottom").
 * The panel's first child is its header: collapsed, only the header shows; a tap on the header
 * expands or collapses the panel, and dragging the header moves it. Listeners hear each state.
 */
public class SlidingPanel extends FrameLayout {
    private final List<PanelStateListener> listeners = new ArrayList<>();
    private final int touchSlop;
    /**
     * Starts collapsed, so the first layout leaves only the header in view.
     */
    private PanelState state = PanelState.COLLAPSED;
    /**
     * These four fields describe the current gesture, and startTouch resets them on each down
     * event.
     */
    private boolean inHeader, dragging;
    private float downY, downTranslation;

    public SlidingPanel(Context context) {
        this(context, null);
    }

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addPanelStateListener(PanelStateListener listener) {
        listeners.add(listener);
    }

    public PanelState getPanelState() {
        return state;
    }

    /** Moves the panel to the state's place (DRAGGING leaves it where it is) and reports it. */
    public void setPanelState(PanelState newState) {
        View panel = getPanel();
        if (panel != null && newState != PanelState.DRAGGING) {
            // The state is reported at once, while the 200 ms animation is still moving the panel.
            panel.animate().translationY(offsetFor(newState)).setDuration(200);
        }
        changeState(newState);
    }

    private void changeState(PanelState newState) {
        // Repeated equal states are dropped, so a drag reports DRAGGING once rather than on each
        // move.
        if (newState != state) {
            state = newState;
            for (PanelStateListener listener : listeners) {
                listener.onPanelStateChanged(newState);
            }
        }
    }

    private View getPanel() {
        // With a single child there is nothing to slide over, so no panel is returned and touches
        // and animations are skipped.
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    private static int headerHeight(View panel) {
        if (panel instanceof ViewGroup && ((ViewGroup) panel).getChildCount() > 0) {
            return ((ViewGroup) panel).getChildAt(0).getHeight();
        }
        // A panel without children counts as all header, so its collapsed offset is 0.
        return panel.getHeight();
    }

    // How far down the panel is moved from its laid-out place in a state.
    private float offsetFor(PanelState s) {
        View panel = getPanel();
        // Example: a 600 px panel with a 100 px header rests at 0 expanded, 250 anchored, 500
        // collapsed and 600 hidden. DRAGGING falls to the collapsed offset.
        int hidden = panel.getHeight(), collapsed = hidden - headerHeight(panel);
        switch (s) {
            case EXPANDED:
                return 0;
            case ANCHORED:
                return collapsed / 2f;
            case HIDDEN:
                return hidden;
            default:
                return collapsed;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View panel = getPanel();
        if (changed && panel != null && state != PanelState.DRAGGING) {
            // A running animation is cancelled first so it cannot move the panel away from the new
            // offset afterwards.
            panel.animate().cancel();
            panel.setTranslationY(offsetFor(state));
        }
    }

    private void startTouch(MotionEvent ev) {
        View panel = getPanel();
        downY = ev.getY();
        dragging = false;
        inHeader = false;
        if (panel != null) {
            downTranslation = panel.getTranslationY();
            // The translation is added because getTop gives the laid-out place, not where the
            // panel is drawn.
            float headerTop = panel.getTop() + downTranslation;
            inHeader = downY >= headerTop && downY <= headerTop + headerHeight(panel)
                    && ev.getX() >= panel.getLeft() && ev.getX() <= panel.getRight();
        }
    }

    /** A touch on the header, open or not, is the panel's own: a tap toggles it, a drag moves it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
            // Only a down event on the header is taken from the children; anywhere else, they keep
            // the whole gesture.
            return inHeader;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View panel = getPanel();
        if (panel == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                // Returning false outside the header means no further events of this gesture
                // arrive here.
                return inHeader;
            case MotionEvent.ACTION_MOVE:
                // Until the finger has moved past the slop, the gesture still counts as a tap.
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    float collapsed = offsetFor(PanelState.COLLAPSED);
                    // The panel follows the finger from where it was at the down event, clamped
                    // between expanded and collapsed, so a drag never hides it.
                    panel.setTranslationY(Math.max(0, Math.min(collapsed, downTranslation + ev.getY() - downY)));
                    changeState(PanelState.DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Example: with a collapsed offset of 500, a release at 240 expands the panel
                    // and one at 260 collapses it.
                    boolean nearTop = panel.getTranslationY() < offsetFor(PanelState.COLLAPSED) / 2;
                    setPanelState(nearTop ? PanelState.EXPANDED : PanelState.COLLAPSED);
                } else {
                    // A tap expands the panel from any state but EXPANDED, including anchored or
                    // hidden.
                    setPanelState(state == PanelState.EXPANDED ? PanelState.COLLAPSED : PanelState.EXPANDED);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
