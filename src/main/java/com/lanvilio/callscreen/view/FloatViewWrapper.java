/*
 * Puts a view into its own overlay window through WindowManager and lets the user drag it. The
 * window starts at the top-right, offset down by the action bar height plus a margin, at
 * wrap-content size until resetSize supplies pixel sizes. A touch listener on the view moves the
 * window once the finger travels past 1.5 times the system touch slop. It consumes the release
 * that ends a drag, so a drag is not also taken as a click. show adds the window and destory
 * removes it; the static isShow flag is set by show and cleared by destory on any instance.
 */
package com.lanvilio.callscreen.view;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.R;

public class FloatViewWrapper {

    public static final String TAG = "FloatViewWrapper";
    public static boolean isShow = false;

    private Application mContext;
    private Resources mResources;
    private WindowManager mWindowManager;
    private View mFloatLayout;

    private WindowManager.LayoutParams mWmParams;

    private boolean mTouchDown;
    private boolean mStartMove;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private int mTouchSlop;
    private float mCurrentX;
    private float mCurrentY;
    /**
     * Resolved from the theme's actionBarSize attribute. It stays 0 when the theme does not define
     * that attribute.
     */
    private int mActionBarHeight;
    private boolean mAdded;

    public FloatViewWrapper(Application context, View floatLayout) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mResources = mContext.getResources();
        // init must run before createFloatView, which reads mActionBarHeight and fills mWmParams.
        init();
        mFloatLayout = floatLayout;
        createFloatView();
    }

    private void init() {
        TypedValue tv = new TypedValue();
        if (mContext.getTheme().resolveAttribute(
                android.R.attr.actionBarSize, tv, true)) {
            mActionBarHeight = TypedValue.complexToDimensionPixelSize(
                    tv.data, mResources.getDisplayMetrics());
        }
        mWmParams = new WindowManager.LayoutParams();
        // The drag threshold is 1.5 times the scaled slop; for example, a slop of 8 px gives 12
        // px.
        mTouchSlop = (int) (ViewConfiguration.get(mContext).getScaledTouchSlop() * 1.5);
    }

    // 创建浮动窗口
    @SuppressLint("ClickableViewAccessibility")
    private void createFloatView() {

        setWmParams();
        // Down and move events return false, so the view's own click handling still runs. Only the
        // release that ends a drag returns true, which keeps a drag from also firing the
        // container's click listener.
        mFloatLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getRawX();
                        mDownY = event.getRawY();
                        mLastX = mDownX;
                        mLastY = mDownY;
                        mTouchDown = true;
                        break;

                    case MotionEvent.ACTION_UP:
                        YLog.i(TAG, "ACTION_UP");

                        if(mStartMove) {
                            resetState();
                            return true;
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:

                        if(mTouchDown) {
                            if (mStartMove) {
                                // Moves by the delta since the previous event rather than since
                                // the down point, so the window follows the finger step by step.
                                float dx = event.getRawX() - mLastX;
                                float dy = event.getRawY() - mLastY;
                                updateWmParams(dx, dy);
                                mLastX = event.getRawX();
                                mLastY = event.getRawY();
                            } else {
                                // Until dragging starts, the straight-line distance from the down
                                // point is compared with the slop in squared form. For example,
                                // offsets of 9 and 12 px give 81 + 144 = 225 > 144 for a 12 px
                                // slop, so dragging starts.
                                int halfDx = (int) Math.abs(event.getRawX() - mDownX);
                                int halfDy = (int) Math.abs(event.getRawY() - mDownY);

                                if (halfDx * halfDx + halfDy * halfDy > mTouchSlop * mTouchSlop) {
                                    mStartMove = true;
                                }
                            }
                        }

                        break;

                    default:
                        break;
                }

                return false;
            }
        });
    }

    private void resetState(){
        mTouchDown = false;
        mStartMove = false;
    }

    /**
     * The size is stored even when the window is not shown, so a later show uses it.
     */
    public void resetSize(int w, int h){
        if(mWmParams != null) {
            mWmParams.width = w;
            mWmParams.height = h;
            //确保当前在显示中,否则会导致异常
            if (mFloatLayout != null && mFloatLayout.getWindowVisibility() == View.VISIBLE) {
                mWindowManager.updateViewLayout(mFloatLayout, mWmParams);
            }
        }
    }

    private void setWmParams() {

        int topMargin = mResources.getDimensionPixelOffset(R.dimen.tk_float_win_margin_top);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mWmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        mWmParams.format = PixelFormat.RGBA_8888;

        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // With right gravity, x is measured from the right edge, which is why updateWmParams
        // subtracts dx.
        mWmParams.gravity = Gravity.RIGHT | Gravity.TOP;

        mCurrentX = 0;
        // For example, a 56 px action bar and a 20 px margin put the window's top at y = 76.
        mCurrentY = mActionBarHeight + topMargin;
        mLastX = mCurrentX;
        mLastY = mCurrentY;

        mWmParams.x = 0;
        mWmParams.y = Math.round(mCurrentY);

        mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    private void updateWmParams(float dx, float dy) {

        YLog.i(TAG, "deltaX,Y : " + dx + "," + dy);

        // Positions are kept as floats so fractional moves accumulate before rounding. With right
        // gravity, a rightward dx of 10 turns x = 40 into 30, moving the window 10 px to the
        // right.
        mCurrentX -= dx;
        mCurrentY += dy;

        mWmParams.x = Math.round(mCurrentX);
        mWmParams.y = Math.round(mCurrentY);

        mWindowManager.updateViewLayout(mFloatLayout, mWmParams);
    }

    public void show() {
        YLog.i(TAG, "show");

        // mAdded is set together with addView and is what destory checks before removing the
        // window.
        mWindowManager.addView(mFloatLayout, mWmParams);
        mAdded = true;
        // The content is measured with no size constraints right after being added.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mFloatLayout.measure(w,h);

        isShow = true;
    }

    public void destory() {
        // Removes the view only while it is added to the window manager, so a second call does nothing.
        if (mFloatLayout != null && mAdded) {
            YLog.i(TAG, "destory");
            mWindowManager.removeView(mFloatLayout);
            mAdded = false;

            isShow = false;
        }
    }
}
