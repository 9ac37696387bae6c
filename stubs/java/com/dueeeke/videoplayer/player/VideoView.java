// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer): a plain stand-in that lets the app's code run; no video is decoded, the view records the URL and the play state.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * Player view. It keeps the URL and the play state, and tells its controller each state change; start() goes PREPARING, PREPARED, PLAYING at once since nothing
 * is decoded.
 *
 * @param <P> the player engine (not used here)
 */
public class VideoView<P> extends FrameLayout {

    public static final int SCREEN_SCALE_DEFAULT = 0;

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    private String mUrl;
    private int mCurrentPlayState = STATE_IDLE;
    private BaseVideoController mVideoController;

    public VideoView(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    /**
     * Ignored here; DKVideoPlayer hands looping to its player engine.
     */
    public void setLooping(boolean looping) {
    }

    /**
     * Ignored here; DKVideoPlayer applies the scale to its render view.
     */
    public void setScreenScaleType(int screenScaleType) {
    }

    /** The controller is laid over the video. */
    public void setVideoController(BaseVideoController controller) {
        if (mVideoController != null) {
            removeView(mVideoController);
        }
        mVideoController = controller;
        if (controller != null) {
            if (controller.getParent() instanceof ViewGroup) {
                ((ViewGroup) controller.getParent()).removeView(controller);
            }
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void start() {
        if (mCurrentPlayState == STATE_PLAYING) {
            return;
        }
        if (mCurrentPlayState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
            return;
        }
        if (TextUtils.isEmpty(mUrl)) {
            setPlayState(STATE_ERROR);
            return;
        }
        setPlayState(STATE_PREPARING);
        setPlayState(STATE_PREPARED);
        setPlayState(STATE_PLAYING);
    }

    public void pause() {
        if (mCurrentPlayState == STATE_PLAYING) {
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mCurrentPlayState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        }
    }

    /** Stops playing; the URL stays until the next setUrl. */
    public void release() {
        if (mCurrentPlayState != STATE_IDLE) {
            setPlayState(STATE_IDLE);
        }
    }

    public boolean isPlaying() {
        return mCurrentPlayState == STATE_PLAYING;
    }

    private void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }
    }
}
