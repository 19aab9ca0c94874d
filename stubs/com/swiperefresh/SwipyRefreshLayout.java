// Stand-in for the two-direction pull-to-refresh library the app was built with; only the members the app calls.
package com.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Wraps one scrolling child. Pulling down while the child is at its start, or up while it is at
 * its end, moves the child a little with the finger; letting go after a long enough pull calls the
 * listener with TOP or BOTTOM. No spinner is drawn. While refreshing no new pull starts, until
 * setRefreshing(false).
 */
public class SwipyRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    private OnRefreshListener listener;
    private boolean refreshing;
    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    /** Edge being pulled at, null when no pull is going on. */
    private SwipyRefreshLayoutDirection pullDirection;

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = Math.round(64 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || getChildCount() == 0)
            return false;
        View target = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDirection = null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !target.canScrollVertically(-1))
                    pullDirection = SwipyRefreshLayoutDirection.TOP;
                else if (dy < -touchSlop && !target.canScrollVertically(1))
                    pullDirection = SwipyRefreshLayoutDirection.BOTTOM;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pullDirection = null;
                break;
        }
        return pullDirection != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullDirection == null)
            return super.onTouchEvent(ev);
        View target = getChildAt(0);
        float dy = ev.getY() - downY;
        boolean top = pullDirection == SwipyRefreshLayoutDirection.TOP;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                target.setTranslationY(top ? Math.max(0, dy) / 2 : Math.min(0, dy) / 2);
                break;
            case MotionEvent.ACTION_UP:
                target.setTranslationY(0);
                SwipyRefreshLayoutDirection direction = pullDirection;
                pullDirection = null;
                if (top ? dy > triggerDistance : -dy > triggerDistance) {
                    refreshing = true;
                    if (listener != null)
                        listener.onRefresh(direction);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                target.setTranslationY(0);
                pullDirection = null;
                break;
        }
        return true;
    }
}
