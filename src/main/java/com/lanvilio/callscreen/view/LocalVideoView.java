/*
 * Hosts a LocalVideoSurface that fills the frame on an opaque black background and passes surface
 * calls (video type reset, layer lock, window update) straight to it. In minimized mode its layout
 * moves the surface sideways by the screen width and clears the background. Otherwise it lays out
 * as a normal FrameLayout and restores the black background.
 */
package com.lanvilio.callscreen.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvilio.base.util.DisplayUtils;
import com.lanvilio.base.util.YLog;

public class LocalVideoView extends FrameLayout {

    private final String TAG = "LocalVideoView";
    private LocalVideoSurface mView;
    private boolean mIsMinimize = false;
    /**
     * Last background colour applied, starting as ARGB opaque black; onLayout checks it so
     * setBackgroundColor is only called when the mode changes.
     */
    private int mBackground = 0xff000000;

    public LocalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(mBackground);
        mView = new LocalVideoSurface(context, attrs);
        mView.setFocusable(false);
        LayoutParams pl = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pl.gravity = Gravity.CENTER;
        addView(mView, pl);
        setFocusable(false);
    }

    public LocalVideoSurface getSurface() {
        return mView;
    }

    public void resetVideoType() {
        mView.resetVideoType();
    }

    public void lockLayer(boolean isPreview) {
        mView.lockLayer(isPreview);
    }

    public void setMinimize(boolean enable) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mIsMinimize) {
            Point p = DisplayUtils.getScreenSize(getContext());
            int childCount = getChildCount();
            for (int idx = 0; idx < childCount; idx++) {
                View child = getChildAt(idx);
                if (child == mView) {
                    // Shifts the surface right by a full screen width while keeping its size, so
                    // on a 1080 px wide screen bounds 0..720 become 1080..1800, past the right
                    // edge of a screen-wide parent.
                    l += p.x;
                    r += p.x;
                    YLog.i(TAG, "set local surfaceview l:" + l + " t:" + t + " r:" + r + " b:" + b);
                    child.layout(l, t, r, b);
                } else {
                    child.layout(l, t, r, b);
                }
            }
            if (mBackground != 0) {
                mBackground = 0;
                setBackgroundColor(0);
            }
        } else {
            if (mBackground != 0xff000000) {
                mBackground = 0xff000000;
                setBackgroundColor(0xff000000);
            }
            super.onLayout(changed, l, t, r, b);
        }
    }

    public void updateWindow() {
        mView.updateWindow();
    }
}
