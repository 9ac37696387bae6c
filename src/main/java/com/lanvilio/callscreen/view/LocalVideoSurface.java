package com.lanvilio.callscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.lanvilio.base.util.YLog;
import com.lanvilio.common.CallManager;

/**
 * Surface the call engine draws the camera preview on. It hands itself to the engine
 * ({@link CallManager#setLocalVideoView}) when the surface exists and again on
 * {@link #resetVideoType()}. No frames are drawn by this class itself: without the engine it
 * shows a plain black area.
 */
public class LocalVideoSurface extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "LocalVideoSurface";

    private boolean mSurfaceReady;
    /** While locked (preview frozen in place), window updates are ignored. */
    private boolean mLayerLocked;
    private boolean mOnTop = true;

    public LocalVideoSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getId() == View.NO_ID) {
            // Gives the surface its own id when none was set from XML.
            setId(View.generateViewId());
        }
        getHolder().addCallback(this);
        // 本地小画面叠在远端画面之上
        setZOrderMediaOverlay(mOnTop);
        setBackgroundColor(0xFF000000);
    }

    /**
     * Binds this surface to the engine again as the local video.
     */
    public void resetVideoType() {
        // Before the surface exists nothing is bound; surfaceCreated binds it then.
        if (mSurfaceReady) {
            bind();
        }
    }

    /**
     * Freezes (true) or frees the surface's layer.
     */
    public void lockLayer(boolean isPreview) {
        mLayerLocked = isPreview;
    }

    /**
     * Puts the surface back in its layer after it moved between windows.
     */
    public void updateWindow() {
        // While locked, the layer and layout are left as they are.
        if (mLayerLocked) {
            return;
        }
        setZOrderMediaOverlay(mOnTop);
        requestLayout();
    }

    /**
     * Tells the engine to turn the camera picture with the screen.
     */
    public void resetOrientation() {
        // Engine failures are logged and not thrown to the caller.
        try {
            CallManager.getInstance().updateCameraOrientation();
        } catch (Throwable e) {
            YLog.e(TAG, "resetOrientation failed", e);
        }
    }

    private void bind() {
        try {
            CallManager.getInstance().setLocalVideoView(this);
        } catch (Throwable e) {
            YLog.e(TAG, "setLocalVideoView failed", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        // 表面可用后交给引擎
        setBackgroundColor(0);
        bind();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        // Back to black so the area shows black while no surface exists.
        setBackgroundColor(0xFF000000);
    }
}
