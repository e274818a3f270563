/*
 * Swipe-to-refresh layout that stops intercepting a gesture once the finger has moved sideways
 * past the touch slop.
 */
package com.ralritor.punchcard.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CustomSwipeToRefresh extends SwipeRefreshLayout {

    private int mTouchSlop;
    private float mPrevX;

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records the down position, so each move measures total horizontal travel from
                // that point.
                mPrevX = MotionEvent.obtain(ev).getX();
                break;

            case MotionEvent.ACTION_MOVE:
                final float eventX = ev.getX();
                // With a slop of 16, a down at x 100 and a move to x 120 give 20, so the move
                // passes to the children; anything else falls back to the default interception.
                float xDiff = Math.abs(eventX - mPrevX);

                // Let horizontal drags through to children
                if (xDiff > mTouchSlop) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
