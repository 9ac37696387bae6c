package com.lanvilio.callscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.lanvilio.base.util.YLog;
import com.lanvilio.common.CallManager;

/**
 * Surface the call engine draws a remote stream on: the other side's video (type
 * {@link CallManager#TYPE_REMOTE}) or the shared screen (type {@link CallManager#TYPE_SHARE}).
 * Setting the type hands the surface to the engine for that stream; it is handed again when the
 * surface is (re)created. Without the engine it shows a plain black area.
 */
public class RemoteVideoSurface extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "RemoteVideoSurface";

    /**
     * New surfaces show the other side's video until a type is set.
     */
    private int mVideoType = CallManager.TYPE_REMOTE;
    private boolean mSurfaceReady;

    public RemoteVideoSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getId() == View.NO_ID) {
            setId(View.generateViewId());
        }
        getHolder().addCallback(this);
        setBackgroundColor(0xFF000000);
    }

    public int getVideoType() {
        return mVideoType;
    }

    /**
     * Which stream this surface shows; binds it to the engine when the surface is ready.
     */
    public void setVideoType(int videoType) {
        // The type is kept even when the surface is not ready; surfaceCreated binds with the
        // latest one.
        mVideoType = videoType;
        if (mSurfaceReady) {
            bind();
        }
    }

    private void bind() {
        try {
            // Only TYPE_SHARE goes to the screen share view; any other value binds as the remote
            // video.
            if (mVideoType == CallManager.TYPE_SHARE) {
                CallManager.getInstance().setScreenShareView(this);
            } else {
                CallManager.getInstance().setRemoteVideoView(this);
            }
        } catch (Throwable e) {
            YLog.e(TAG, "bind video view failed", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        // A SurfaceView's background is drawn over the surface, so it is cleared once the engine
        // can draw.
        setBackgroundColor(0);
        bind();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        // Black again so the area shows black while no surface exists.
        setBackgroundColor(0xFF000000);
    }
}
