package com.lanvilio.callscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvilio.utils.ActionLog;

/**
 * Container whose content (the views given to {@link #addZoomView}) can be pinched between 1x
 * and {@link #MAX_SCALE}, moved with one finger while zoomed, and double-tapped to 2x and back.
 * The listener hears when a pinch reaches either limit.
 */
public class ZoomLayout extends RelativeLayout {
    private static final String TAG = "ZoomLayout";
    public static final float MIN_SCALE = 1.0f;
    public static final float MAX_SCALE = 4.0f;
    private static final float DOUBLE_TAP_SCALE = 2.0f;

    /**
     * Told when a pinch runs into the largest or smallest zoom.
     */
    public interface ZoomListener {
        void onZoomMax();

        void onZoomMin();
    }

    private float mScale = MIN_SCALE;
    private float mTranslateX;
    private float mTranslateY;
    private float mLastX;
    private float mLastY;
    private int mPointerCount;
    /** Direction (-1 left, 1 right) in which this view always claims horizontal scroll; 0 none. */
    private int mAlwaysScrollDirection;
    private boolean mLimitReported;
    private ZoomListener mZoomListener;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Cleared at the start of every pinch, so each pinch reports a limit to the
                // listener at most once.
                mLimitReported = false;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = mScale * detector.getScaleFactor();
                // The factor check makes a pinch report only when it pushes further toward a
                // limit. Pinching in while already at 4x does not report max.
                if (target >= MAX_SCALE && detector.getScaleFactor() > 1f) {
                    reportLimit(true);
                } else if (target <= MIN_SCALE && detector.getScaleFactor() < 1f) {
                    reportLimit(false);
                }
                // The target may overshoot, for example 3.8 * 1.2 = 4.56; setScaleInternal clamps
                // it to 4.
                setScaleInternal(target);
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles between two states. When zoomed at any scale it goes back to
                // 1x, and scale() also recentres. At 1x it goes to 2x.
                scale(mScale > MIN_SCALE ? MIN_SCALE : DOUBLE_TAP_SCALE);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performClick();
                return true;
            }
        });
    }

    public void setZoomListener(ZoomListener listener) {
        mZoomListener = listener;
    }

    public void setAlwaysCanScrollHorizontally(int direction) {
        mAlwaysScrollDirection = direction;
    }

    /**
     * Adds a view that zooms with this layout.
     */
    public void addZoomView(View view, LayoutParams params) {
        addView(view, params);
        // A view added while zoomed gets the current scale and offset at once, so it matches the
        // views already there.
        applyTransform(view);
    }

    /**
     * Zooms to {@code scale} around the centre; values below 1 (e.g. 0) reset to 1x.
     */
    public void scale(float scale) {
        // Any request at or below 1x also drops the pan offset, so the content returns centred.
        if (scale <= MIN_SCALE) {
            mTranslateX = 0;
            mTranslateY = 0;
        }
        setScaleInternal(scale);
    }

    public float getScale() {
        return mScale;
    }

    /**
     * True unless two or more fingers are down.
     */
    public boolean isSingleFinger() {
        return mPointerCount <= 1;
    }

    private void reportLimit(boolean max) {
        if (mLimitReported || mZoomListener == null) {
            return;
        }
        mLimitReported = true;
        if (max) {
            mZoomListener.onZoomMax();
        } else {
            mZoomListener.onZoomMin();
        }
    }

    private void setScaleInternal(float scale) {
        // Keeps the scale within [1, 4] whatever the pinch or the caller asks for.
        mScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        clampTranslation();
        for (int i = 0; i < getChildCount(); i++) {
            applyTransform(getChildAt(i));
        }
    }

    private void clampTranslation() {
        // Content scaled about the centre overhangs each side by width * (scale - 1) / 2. For
        // example, width 1000 at 2x allows offsets from -500 to 500. At 1x nothing can be panned.
        float maxX = getWidth() * (mScale - 1) / 2;
        float maxY = getHeight() * (mScale - 1) / 2;
        mTranslateX = Math.max(-maxX, Math.min(maxX, mTranslateX));
        mTranslateY = Math.max(-maxY, Math.min(maxY, mTranslateY));
    }

    private void applyTransform(View child) {
        // The pivot is in child coordinates. Subtracting the child's offset makes every child
        // scale about the same point, the centre of this layout.
        child.setPivotX(getWidth() / 2f - child.getLeft());
        child.setPivotY(getHeight() / 2f - child.getTop());
        child.setScaleX(mScale);
        child.setScaleY(mScale);
        child.setTranslationX(mTranslateX);
        child.setTranslationY(mTranslateY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ActionLog.logAction(ev, TAG + "onIntercept");
        // Read here as well because while nothing is intercepted, onTouchEvent does not see the
        // events.
        mPointerCount = ev.getPointerCount();
        // 多指或放大状态下由自己处理手势
        return ev.getPointerCount() > 1 || mScale > MIN_SCALE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // After the last finger lifts or the gesture is cancelled, the count reads 0, so
        // isSingleFinger() is true between gestures.
        mPointerCount = event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL ? 0 : event.getPointerCount();
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // 手指数变化时重新取起点，避免跳动
                int keptIndex = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
                        && event.getActionIndex() == 0 ? 1 : 0;
                // When the first pointer lifts, index 1 is the finger that stays. In every other
                // case index 0 stays.
                mLastX = event.getX(keptIndex);
                mLastY = event.getY(keptIndex);
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning needs exactly one finger, a zoom above 1x and no pinch under way.
                // Otherwise the pinch focus movement would also move the content.
                if (event.getPointerCount() == 1 && mScale > MIN_SCALE && !mScaleDetector.isInProgress()) {
                    mTranslateX += event.getX() - mLastX;
                    mTranslateY += event.getY() - mLastY;
                    // Reapplying the same scale clamps the new offset to the edges and pushes it
                    // to the children.
                    setScaleInternal(mScale);
                }
                // Updated on every move, even when not panning, so a pan that starts later does
                // not jump by the distance moved before it.
                mLastX = event.getX(0);
                mLastY = event.getY(0);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // The fixed direction is claimed even at 1x, before any zoom check.
        if (mAlwaysScrollDirection != 0 && direction == mAlwaysScrollDirection) {
            return true;
        }
        if (mScale <= MIN_SCALE) {
            return false;
        }
        float maxX = getWidth() * (mScale - 1) / 2;
        // 内容还能向该方向移动时先移动内容
        return direction < 0 ? mTranslateX < maxX : mTranslateX > -maxX;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A new size changes both the centre pivot and the pan limits, so the transform is
        // recomputed.
        if (changed) {
            setScaleInternal(mScale);
        }
    }
}
