/*
 * Wraps a RemoteVideoSurface that fills a FrameLayout, centered. The video-type getter and setter
 * pass straight through to that surface. setMinimize only stores a flag, which onLayout reads on
 * the next layout pass. When minimized, onLayout moves the surface right by the screen width and
 * turns the background transparent. When not minimized, it brings back the black background and
 * the normal FrameLayout layout.
 */
package com.lanvilio.callscreen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvilio.base.util.DisplayUtils;

public class RemoteVideoView extends FrameLayout {

    public final String TAG = "RemoteVideoView";
    private RemoteVideoSurface mView;
    private boolean mIsMinimize = false;

    private int mBackground = Color.BLACK;

    public RemoteVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackgroundColor(mBackground);

        // The surface gets this view's attributes and fills the frame, so getSurface returns the
        // child that draws the remote video.
        mView = new RemoteVideoSurface(context, attrs);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(mView, params);
    }

    public SurfaceView getSurface() {
        return mView;
    }

    public int getVideoType() {
        return mView.getVideoType();
    }

    public void setVideoType(int videoType) {
        mView.setVideoType(videoType);
    }

    public void setMinimize(boolean isMinimize) {
        this.mIsMinimize = isMinimize;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mIsMinimize) {
            // The screen width in point.x is how far the surface is moved to the right.
            Point point = DisplayUtils.getScreenSize(getContext());
            int count = getChildCount();
            // left and right are changed inside the loop, so any child laid out after the surface
            // also gets the moved bounds.
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child == mView) {
                    // Move the video surface off screen while minimized
                    left += point.x;
                    right += point.x;

                    child.layout(left, top, right, bottom);
                } else {
                    child.layout(left, top, right, bottom);
                }
            }

            // The field records the current color, so the background is only set again when the
            // state changes, not on every layout.
            if (mBackground != Color.TRANSPARENT) {
                mBackground = Color.TRANSPARENT;
                setBackgroundColor(mBackground);
            }
        } else {
            if (mBackground != Color.BLACK) {
                setBackgroundColor(Color.BLACK);
                mBackground = Color.BLACK;
            }
            // The normal FrameLayout layout puts the surface back at its full-size, centered
            // position.
            super.onLayout(changed, left, top, right, bottom);
        }
    }

}
