// Stand-in for the swipe layout library (daimajia AndroidSwipeLayout), which is not served here: a FrameLayout whose
// first child is the bottom view and last child the surface; swiping the surface to the left, or opening it, moves it
// aside by the bottom view's width and reveals the bottom view at the right edge; listeners hear each change.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the right drag edge is handled, with the first child as its one bottom view, whereas the
 * library lets bottom views be added for the left, right, top and bottom edges.
 */
public class SwipeLayout extends FrameLayout {
    public enum ShowMode { LayDown, PullOut }

    public enum Status { Middle, Open, Close }

    /**
     * The library's listener also has onUpdate, called as the surface moves, and onHandRelease,
     * called when the finger lifts; this stub lacks both, so neither is ever called.
     */
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final int touchSlop;
    private ShowMode showMode = ShowMode.PullOut;
    private boolean rightSwipeEnabled = true;
    /** 0 when closed, 1 when open. */
    private float openFraction;
    private float downX;
    private float downY;
    private float downFraction;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        placeChildren();
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public Status getOpenStatus() {
        return openFraction == 0f ? Status.Close : openFraction == 1f ? Status.Open : Status.Middle;
    }

    public void close() {
        close(true, true);
    }

    /** Moves at once, smooth or not; without notify the listeners are not told. */
    public void open(boolean smooth, boolean notify) {
        moveTo(1f, notify);
    }

    public void close(boolean smooth, boolean notify) {
        moveTo(0f, notify);
    }

    private void moveTo(float fraction, boolean notify) {
        Status before = getOpenStatus();
        if (notify && fraction != openFraction) {
            for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                if (before == Status.Close) {
                    listener.onStartOpen(this);
                } else if (before == Status.Open) {
                    listener.onStartClose(this);
                }
            }
        }
        openFraction = fraction;
        placeChildren();
        Status after = getOpenStatus();
        if (notify && after != before) {
            for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                if (after == Status.Open) {
                    listener.onOpen(this);
                } else if (after == Status.Close) {
                    listener.onClose(this);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeChildren();
    }

    private void placeChildren() {
        if (getChildCount() < 2) {
            return;
        }
        View bottomView = getChildAt(0);
        View surfaceView = getChildAt(getChildCount() - 1);
        int offset = Math.round(openFraction * bottomView.getWidth());
        surfaceView.setTranslationX(-offset);
        int bottomLeft = showMode == ShowMode.PullOut ? getWidth() - offset : getWidth() - bottomView.getWidth();
        bottomView.setTranslationX(bottomLeft - bottomView.getLeft());
    }

    private boolean canSwipe() {
        return rightSwipeEnabled && getChildCount() >= 2 && getChildAt(0).getWidth() > 0;
    }

    private void startDrag(MotionEvent event) {
        float dx = event.getX() - downX;
        if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
            dragging = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canSwipe()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            downFraction = openFraction;
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDrag(event);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canSwipe()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downFraction = openFraction;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDrag(event);
                if (dragging) {
                    float fraction = downFraction - (event.getX() - downX) / getChildAt(0).getWidth();
                    moveTo(Math.max(0f, Math.min(1f, fraction)), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Settles only by whether the surface is past half-way; the library also takes
                    // the fling's speed into account when the finger is released.
                    moveTo(openFraction > 0.5f ? 1f : 0f, true);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
