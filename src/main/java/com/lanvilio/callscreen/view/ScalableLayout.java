/*
 * Resizes and repositions a view inside a RelativeLayout parent by rewriting its layout params,
 * and keeps it within the parent's padded content area. A resize takes two steps. First startScale
 * records the current size and the margins on the anchored sides. Then setScale or scaleAndMove
 * computes the new size from that record, so startScale must run first. As a ScaleGestureDetector
 * listener it takes that record in onScaleBegin, applies each factor in onScale, and forwards all
 * three callbacks to an optional outside listener.
 */
package com.lanvilio.callscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvilio.base.util.DisplayUtils;
import com.lanvilio.base.util.YLog;

public class ScalableLayout extends RelativeLayout implements ScaleGestureDetector.OnScaleGestureListener {
    private static final String TAG = "ScalableLayout";
    private static final boolean SCALE_GEGESTURE_ENABLE = false;

    /**
     * Picks the anchored edges. Margins are written to the right and bottom sides unless the mode
     * holds LEFT or TOP.
     */
    private int mMarginMode = Gravity.RIGHT | Gravity.BOTTOM;
    private ScaleGestureDetector.OnScaleGestureListener mLsnr;
    /**
     * Size and anchored-side margins captured by startScale. Every scale factor applies to these
     * values, not to the current size, so repeated calls do not compound.
     */
    private int mStartWidth;
    private int mStartHeight;
    private int mStartXMargin;
    private int mStartYMargin;

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    private static final boolean DEBUG = true;

    public ScalableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mGestureDetector = new GestureDetector(getContext(), mGestureLsnr);
    }

    /**
     * Only logs the masked action and leaves touch handling to RelativeLayout.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (DEBUG) {
            YLog.i(TAG, "onTouchEvent " + event.getActionMasked());
        }

        return super.onTouchEvent(event);
    }

    public void setOnScaleLsnr(ScaleGestureDetector.OnScaleGestureListener lsnr) {
        mLsnr = lsnr;
    }

    /**
     * A mode needs both a vertical and a horizontal gravity, such as Gravity.LEFT | Gravity.TOP. A
     * mode missing either one throws IllegalArgumentException.
     */
    public void setMarginMode(int mode) {
        mMarginMode = mode;

        if (!Gravity.isVertical(mMarginMode)) {
            throw new IllegalArgumentException("vertical gravity not found!");
        }

        if (!Gravity.isHorizontal(mMarginMode)) {
            throw new IllegalArgumentException("horizontal gravity not found!");
        }
    }

    /**
     * Call this before setScale or scaleAndMove, because the width and height stored here are the
     * divisors in their caps. The current layout params must be RelativeLayout.LayoutParams.
     */
    public void startScale(int width, int height) {
        mStartWidth = width;
        mStartHeight = height;

        LayoutParams params = (LayoutParams) getLayoutParams();
        if (DisplayUtils.hasGravity(mMarginMode, Gravity.LEFT)) {
            mStartXMargin = params.leftMargin;
        } else {
            mStartXMargin = params.rightMargin;
        }

        if (DisplayUtils.hasGravity(mMarginMode, Gravity.TOP)) {
            mStartYMargin = params.topMargin;
        } else {
            mStartYMargin = params.bottomMargin;
        }
    }

    /**
     * Scales from the startScale record while keeping the view's centre fixed, then clamps the
     * view into the parent. The factor is first capped so the result fits the parent, then raised
     * to meet the view's minimum size. Because the minimum is applied last, it wins over the
     * parent cap.
     */
    public void setScale(float scale) {
        View parent = (View) getParent();
        int parentWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int parentHeight = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
        scale = Math.min(scale, Math.min(parentWidth * 1.0f / mStartWidth,
                parentHeight * 1.0f / mStartHeight));
        scale = Math.max(scale, Math.max(getMinimumWidth() * 1.0f / mStartWidth,
                getMinimumHeight() * 1.0f / mStartHeight));

        LayoutParams params = (LayoutParams) getLayoutParams();
        params.width = (int) (mStartWidth * scale);
        params.height = (int) (mStartHeight * scale);
        if (DisplayUtils.hasGravity(mMarginMode, Gravity.LEFT)) {
            // The margin shrinks by half the growth to hold the centre. With start width 200,
            // margin 300 and scale 2, the width becomes 400 and the margin 300 - 100 = 200, so the
            // centre stays at 400.
            params.leftMargin = mStartXMargin - (params.width - mStartWidth) / 2;
            // The far edge is pulled inside the parent first, and only then is a negative margin
            // raised to 0. A view wider than the parent therefore ends at margin 0 and overflows
            // on the far side.
            if (params.leftMargin + params.width > parentWidth) {
                params.leftMargin = parentWidth - params.width;
            }
            if (params.leftMargin < 0) {
                params.leftMargin = 0;
            }

            if (DEBUG) {
                YLog.i(TAG, "leftMargin " + params.leftMargin);
            }
        } else {
            params.rightMargin = mStartXMargin - (params.width - mStartWidth) / 2;
            if (params.rightMargin + params.width > parentWidth) {
                params.rightMargin = parentWidth - params.width;
            }

            if (params.rightMargin < 0) {
                params.rightMargin = 0;
            }

            if (DEBUG) {
                YLog.i(TAG, "rightMargin " + params.rightMargin);
            }
        }

        if (DisplayUtils.hasGravity(mMarginMode, Gravity.TOP)) {
            // The vertical axis follows the same centre-keeping rule, measured from the top or
            // bottom edge according to mMarginMode.
            params.topMargin = mStartYMargin - (params.height - mStartHeight) / 2;
            if (params.topMargin + params.height > parentHeight) {
                params.topMargin = parentHeight - params.height;
            }

            if (params.topMargin < 0) {
                params.topMargin = 0;
            }

            if (DEBUG) {
                YLog.i(TAG, "topMargin " + params.topMargin);
            }
        } else {
            params.bottomMargin = mStartYMargin - (params.height - mStartHeight) / 2;
            if (params.bottomMargin + params.height > parentHeight) {
                params.bottomMargin = parentHeight - params.height;
            }

            if (params.bottomMargin < 0) {
                params.bottomMargin = 0;
            }

            if (DEBUG) {
                YLog.i(TAG, "bottomMargin " + params.bottomMargin);
            }
        }

        setLayoutParams(params);
    }

    /**
     * Scales from the recorded size and centres the view on (centerX, centerY), given in the
     * parent's content coordinates from its top-left corner. Unlike setScale, there is no
     * minimum-size floor, only the cap that keeps the view within the parent.
     */
    public void scaleAndMove(float scale, int centerX, int centerY) {
        View parent = (View) getParent();
        int parentWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int parentHeight = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
        scale = Math.min(scale, Math.min(parentWidth * 1.0f / mStartWidth,
                parentHeight * 1.0f / mStartHeight));

        LayoutParams params = (LayoutParams) getLayoutParams();
        params.width = (int) (mStartWidth * scale);
        params.height = (int) (mStartHeight * scale);
        if (DisplayUtils.hasGravity(mMarginMode, Gravity.LEFT)) {
            params.leftMargin = centerX - params.width / 2;
            if (params.leftMargin + params.width > parentWidth) {
                params.leftMargin = parentWidth - params.width;
            }
            if (params.leftMargin < 0) {
                params.leftMargin = 0;
            }

            if (DEBUG) {
                YLog.i(TAG, "leftMargin " + params.leftMargin);
            }
        } else {
            // Converts the centre into a right-side margin. Parent width 1000, centerX 700 and
            // width 400 give 1000 - 700 - 200 = 100, so the view spans 500 to 900.
            params.rightMargin = parentWidth - centerX - params.width / 2;
            if (params.rightMargin + params.width > parentWidth) {
                params.rightMargin = parentWidth - params.width;
            }

            if (params.rightMargin < 0) {
                params.rightMargin = 0;
            }

            if (DEBUG) {
                YLog.i(TAG, "rightMargin " + params.rightMargin);
            }
        }

        if (DisplayUtils.hasGravity(mMarginMode, Gravity.TOP)) {
            params.topMargin = centerY - params.height / 2;
            if (params.topMargin + params.height > parentHeight) {
                params.topMargin = parentHeight - params.height;
            }

            if (params.topMargin < 0) {
                params.topMargin = 0;
            }

            if (DEBUG) {
                YLog.i(TAG, "topMargin " + params.topMargin);
            }
        } else {
            // The bottom margin is derived the same way, from the distance between centerY and the
            // bottom edge.
            params.bottomMargin = parentHeight - centerY - params.height / 2;
            if (params.bottomMargin + params.height > parentHeight) {
                params.bottomMargin = parentHeight - params.height;
            }

            if (params.bottomMargin < 0) {
                params.bottomMargin = 0;
            }

            if (DEBUG) {
                YLog.i(TAG, "bottomMargin " + params.bottomMargin);
            }
        }

        setLayoutParams(params);
    }

    /**
     * Returning false keeps the detector accumulating its factor from the start of the gesture,
     * which matches setScale measuring from the size recorded in onScaleBegin. The outside
     * listener is called before the layout changes.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (DEBUG) {
            YLog.i(TAG, "onScale " + detector.getScaleFactor() + " mStartXMargin:" + mStartXMargin
                    + " mStartYMargin:" + mStartYMargin);
        }

        if (mLsnr != null) {
            mLsnr.onScale(detector);
        }

        setScale(detector.getScaleFactor());
        return false;
    }

    /**
     * Records the current size and margins so the following onScale factors apply to them.
     * Returning true lets the detector continue the gesture.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        if (DEBUG) {
            YLog.i(TAG, "onScaleBegin " + detector.getScaleFactor());
        }

        if (mLsnr != null) {
            mLsnr.onScaleBegin(detector);
        }

        startScale(getWidth(), getHeight());
        return true;
    }

    /**
     * Only forwards the callback; the last layout set in onScale stays in place.
     */
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (DEBUG) {
            YLog.i(TAG, "onScaleEnd " + detector.getScaleFactor());
        }

        if (mLsnr != null) {
            mLsnr.onScaleEnd(detector);
        }
    }

    /**
     * Turns a single tap into a click on this layout through performClick. Returning false leaves
     * the tap unconsumed.
     */
    private GestureDetector.OnGestureListener mGestureLsnr = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            YLog.i(TAG, "onSingleTapUp");
            performClick();
            return false;
        }
    };

}
