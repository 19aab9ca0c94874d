// Stand-in for the sliding-up panel library the app was built with; only the members the app calls.
package com.sohtree.slidinguppanel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds two children: child 0 fills the layout, child 1 is the panel that comes up from the bottom.
 * The panel keeps its measured height and only its vertical place follows the state:
 * HIDDEN puts it right below the bottom edge, COLLAPSED shows its android:minHeight (the header),
 * EXPANDED shows all of it, ANCHORED and ANCHORED2 show the header plus the first or second anchor
 * point times the rest of the panel. There is no dragging; the state changes only through the
 * setters. Children get FrameLayout.LayoutParams, so layout_gravity can centre a narrower panel.
 */
public class SlidingUpPanelLayout extends FrameLayout {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        ANCHORED2,
        HIDDEN
    }

    public interface PanelSlideListener {
        /** slideOffset is 0 when collapsed and 1 when expanded, below 0 on the way to hidden. */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private static final int NO_TOP = Integer.MIN_VALUE;

    /** Runs the slide steps of setPanelState; removing its callbacks stops a slide where it is. */
    public Handler handler = new Handler(Looper.getMainLooper());

    private final List<PanelSlideListener> listeners = new ArrayList<>();
    private PanelState state = PanelState.COLLAPSED;
    private float anchorPoint = 1f;
    private float anchorPoint2 = 1f;
    /** Panel top while a slide runs, NO_TOP when the panel sits where its state puts it. */
    private int slideTop = NO_TOP;
    private final int minStep;

    private final Runnable slideStep = new Runnable() {
        @Override
        public void run() {
            View panel = getPanel();
            if (panel == null || slideTop == NO_TOP)
                return;
            int target = topFor(state);
            int diff = target - slideTop;
            int move = diff / 4;
            if (Math.abs(move) < minStep)
                move = Math.abs(diff) < minStep ? diff : Integer.signum(diff) * minStep;
            slideTop += move;
            panel.offsetTopAndBottom(slideTop - panel.getTop());
            if (move != 0)
                for (PanelSlideListener l : new ArrayList<>(listeners))
                    l.onPanelSlide(panel, slideOffset(panel, slideTop));
            if (slideTop == target)
                slideTop = NO_TOP;
            else
                handler.postDelayed(this, 16);
        }
    };

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        minStep = Math.max(1, Math.round(2 * context.getResources().getDisplayMetrics().density));
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    public PanelState getPanelState() {
        return state;
    }

    /** Slides the panel to the new state; a call with the current state does nothing. */
    public void setPanelState(PanelState newState) {
        if (newState == state)
            return;
        PanelState previous = state;
        state = newState;
        startSlide();
        stateChanged(previous);
    }

    /** Puts the panel at the new state at once, without the slide. */
    public void setPanelStateWithoutScroll(PanelState newState) {
        jumpTo(newState);
    }

    /** Used when the app shows or hides the panel view itself: the panel is put there at once. */
    public void setPanelStateManually(PanelState newState) {
        jumpTo(newState);
    }

    /**
     * anchor is where ANCHORED stops and anchor2 where ANCHORED2 stops, as fractions of the panel
     * part above its header. The panel then moves on to where its state now is.
     */
    public void setAnchorPoint(float anchor, float anchor2) {
        anchorPoint = anchor;
        anchorPoint2 = anchor2;
        startSlide();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View panel = getPanel();
        if (panel == null)
            return;
        int panelTop = slideTop != NO_TOP ? slideTop : topFor(state);
        panel.offsetTopAndBottom(panelTop - panel.getTop());
    }

    private View getPanel() {
        if (getChildCount() < 2 || getChildAt(1).getVisibility() == GONE)
            return null;
        return getChildAt(1);
    }

    private void startSlide() {
        handler.removeCallbacks(slideStep);
        View panel = getPanel();
        if (panel == null || getHeight() == 0) {
            slideTop = NO_TOP;
            requestLayout();
            return;
        }
        slideTop = panel.getTop();
        handler.post(slideStep);
    }

    private void jumpTo(PanelState newState) {
        handler.removeCallbacks(slideStep);
        slideTop = NO_TOP;
        PanelState previous = state;
        state = newState;
        requestLayout();
        if (previous != newState)
            stateChanged(previous);
    }

    private void stateChanged(PanelState previous) {
        View panel = getChildCount() > 1 ? getChildAt(1) : null;
        for (PanelSlideListener l : new ArrayList<>(listeners))
            l.onPanelStateChanged(panel, previous, state);
    }

    private int topFor(PanelState s) {
        View panel = getChildAt(1);
        int bottom = getHeight() - getPaddingBottom();
        int header = panel.getMinimumHeight();
        int rest = panel.getMeasuredHeight() - header;
        switch (s) {
            case HIDDEN:
                return bottom;
            case EXPANDED:
                return bottom - header - rest;
            case ANCHORED:
                return bottom - header - Math.round(anchorPoint * rest);
            case ANCHORED2:
                return bottom - header - Math.round(anchorPoint2 * rest);
            default:
                return bottom - header;
        }
    }

    private float slideOffset(View panel, int panelTop) {
        int bottom = getHeight() - getPaddingBottom();
        int rest = panel.getMeasuredHeight() - panel.getMinimumHeight();
        if (rest <= 0)
            return 0f;
        return (float) (bottom - panel.getMinimumHeight() - panelTop) / rest;
    }
}
