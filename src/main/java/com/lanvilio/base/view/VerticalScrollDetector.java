/*
 * Decides whether a single-pointer touch gesture is vertical and, once it is, forwards its
 * movement to a listener. onTouchEvent must be fed every event in order. A down records the start
 * point, and the first move past an enlarged touch slop fixes the direction once. Later moves
 * report the distance since the last consumed position, and an up or cancel ends the scroll. A
 * second pointer resets all state, so the gesture is dropped until the next down.
 */
package com.lanvilio.base.view;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class VerticalScrollDetector {
    private static final String TAG = VerticalScrollDetector.class
            .getSimpleName();
    private static final boolean DEBUG = true;

    /**
     * Returning true from the begin or scroll callback marks the delta as consumed and moves the
     * reference point; returning false keeps it, so the next delta accumulates.
     */
    public interface VerticalScrollListener {
        public boolean onVerticalScrollBegin(int dy);

        public boolean onVerticalScroll(int dy);

        public void onVerticalScrollEnd();
    }

    private float mDownX;

    private float mDownY;

    private float mLastY;

    private int mTouchSlop;

    private VerticalScrollListener mLsnr;

    private boolean mTouchDown;

    private boolean mStartVerticalScroll;

    private boolean mSkipVerticalScroll;

    public void setListener(VerticalScrollListener l) {
        mLsnr = l;
    }

    public boolean isVerticalScrollStarted() {
        return mStartVerticalScroll;
    }

    public VerticalScrollDetector(Context context) {
        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The slop is raised by half before use, e.g. 8 px becomes 12 px, with the product
        // truncated to int.
        touchSlop *= 1.5;
        mTouchSlop = touchSlop;
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean needMoreEvent = false;
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN: {
            resetState();
            mTouchDown = true;
            mDownX = event.getX();
            mDownY = event.getY();
            mLastY = mDownY;
            needMoreEvent = true;
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            // Moves after a pointer-down reset or after a non-vertical decision are ignored and
            // return false.
            if (!mTouchDown || mSkipVerticalScroll) {
                break;
            }
            if (mStartVerticalScroll) {
                if (DEBUG) {
                    Log.i(TAG, "onVerticalScroll");
                }
                if (mLsnr.onVerticalScroll((int) (event.getY() - mLastY))) {
                    mLastY = event.getY();
                }
            } else {
                int dx = (int) Math.abs(event.getX() - mDownX);
                int dy = (int) Math.abs(event.getY() - mDownY);
                // Squared lengths are compared to avoid a square root: with slop 12, dx 5 and dy
                // 10 give 125, below 144, so the gesture is still undecided.
                if ((dx * dx + dy * dy) > (mTouchSlop * mTouchSlop)) {
                    // The gesture is vertical only when dy exceeds dx; with dx 0 the float
                    // division gives infinity, so it counts as vertical, while an exact 45 degree
                    // move is skipped.
                    if (((1.0f * dy) / dx) > 1.0f) {
                        mStartVerticalScroll = true;
                        if (DEBUG) {
                            Log.i(TAG, "onVerticalScrollBegin");
                        }
                        // The first delta is measured from the down point, so the movement inside
                        // the slop is delivered as well.
                        if (mLsnr.onVerticalScrollBegin((int) (event.getY() - mDownY))) {
                            mLastY = event.getY();
                        }
                    } else {
                        mSkipVerticalScroll = true;
                        if (DEBUG) {
                            Log.i(TAG, "gesture is not vertical!!");
                        }
                    }
                }
            }
            needMoreEvent = true;
            break;
        }
        case MotionEvent.ACTION_POINTER_DOWN:
            // Moves are ignored from here until the next down, and onVerticalScrollEnd is not
            // called for a scroll already begun.
            resetState();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL: {
            if (DEBUG) {
                Log.i(TAG, "onTouchEvent up or cancel, mStartVerticalScroll:"
                        + mStartVerticalScroll);
            }
            if (mStartVerticalScroll) {
                mLsnr.onVerticalScrollEnd();
            }
            resetState();
            break;
        }
        default:
            break;
        }
        return needMoreEvent;
    }

    private void resetState() {
        mTouchDown = false;
        mStartVerticalScroll = false;
        mSkipVerticalScroll = false;
    }
}
