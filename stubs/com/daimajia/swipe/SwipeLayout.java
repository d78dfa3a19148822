package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for daimajia's SwipeLayout (com.daimajia.swipe.SwipeLayout), a row that slides aside to
 * show the buttons behind it. The last child is the surface, the others are the bottom views; as
 * with the library's defaults (drag edge right, show mode pull out), the bottom views wait beyond
 * the row's right edge. A horizontal drag past the touch slop draws the surface left with the
 * finger, pulling the bottom views in after it; released past half of them the row stays open,
 * else it closes. A tap that no child takes is a click on the row in its list.
 */
public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> mSwipeListeners = new ArrayList<>();
    private final int touchSlop;
    private VelocityTracker velocity;
    private float downX;
    private float downY;
    private int downOffset;
    private boolean dragging;
    /** How far, in px, the surface is drawn left of its place. */
    private int offset;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        mSwipeListeners.add(listener);
    }

    /** The front view, the one that slides. */
    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public void close(boolean smooth, boolean callback) {
        slideTo(0);
        if (callback) {
            for (SwipeListener listener : mSwipeListeners) {
                listener.onClose(this);
            }
        }
    }

    /** The width of the bottom views, the farthest the surface slides. */
    private int openWidth() {
        int width = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            width = Math.max(width, getChildAt(i).getWidth());
        }
        return width;
    }

    private void slideTo(int to) {
        offset = Math.max(0, Math.min(openWidth(), to));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(-offset);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).offsetLeftAndRight(right - left - getChildAt(i).getLeft());
        }
        slideTo(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        follow(event);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        follow(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP && !dragging) {
            clickRow();
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return true;
    }

    /** Tracks a finger on the row: starts a drag past the slop, slides with it, settles on release. */
    private void follow(MotionEvent event) {
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                velocity.clear();
                velocity.addMovement(event);
                downX = event.getX();
                downY = event.getY();
                downOffset = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)
                        && (dx < 0 ? offset < openWidth() : offset > 0)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    slideTo(downOffset - Math.round(dx));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocity.computeCurrentVelocity(1000);
                    for (SwipeListener listener : mSwipeListeners) {
                        listener.onHandRelease(this, velocity.getXVelocity(), velocity.getYVelocity());
                    }
                    if (offset * 2 > openWidth()) {
                        slideTo(openWidth());
                    } else {
                        close(true, true);
                    }
                }
                break;
            default:
                break;
        }
    }

    /** Hands a tap on the row to the list that holds it, as a tap on a plain row reaches it. */
    private void clickRow() {
        View row = this;
        while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        }
    }
}
