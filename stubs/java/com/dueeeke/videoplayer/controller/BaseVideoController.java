// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer): a plain stand-in that lets the app's code run; no video is decoded, the view records the URL and the play state.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Controller laid over a VideoView: it holds control components and passes them every play
 * state. Subclasses may give a layout (getLayoutId) and react in onPlayStateChanged.
 */
public class BaseVideoController extends FrameLayout {

    protected VideoView mVideoView;
    // component -> private (its view lives elsewhere, not inside the controller)
    private final Map<IControlComponent, Boolean> mControlComponents = new LinkedHashMap<>();
    private int mPlayState = VideoView.STATE_IDLE;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /** Layout of the controller's own UI; 0: none. */
    protected int getLayoutId() {
        return 0;
    }

    protected void initView() {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        }
    }

    /** Called by VideoView.setVideoController. */
    public void setMediaPlayer(VideoView videoView) {
        this.mVideoView = videoView;
        for (IControlComponent component : mControlComponents.keySet()) {
            component.attach(videoView);
        }
    }

    public VideoView getVideoView() {
        return mVideoView;
    }

    /** isPrivate: the component's view stays where it is instead of being added to the controller. */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        mControlComponents.put(component, isPrivate);
        if (mVideoView != null) {
            component.attach(mVideoView);
        }
        View view = component.getView();
        if (view != null && !isPrivate) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, 0);
        }
        component.onPlayStateChanged(mPlayState);
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            addControlComponent(component, false);
        }
    }

    public void removeControlComponent(IControlComponent component) {
        Boolean isPrivate = mControlComponents.remove(component);
        View view = component.getView();
        if (view != null && isPrivate != null && !isPrivate && view.getParent() == this) {
            removeView(view);
        }
    }

    public void removeAllControlComponent() {
        for (IControlComponent component : mControlComponents.keySet().toArray(new IControlComponent[0])) {
            removeControlComponent(component);
        }
    }

    /** Called by the VideoView on every state change. */
    public void setPlayState(int playState) {
        mPlayState = playState;
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onPlayStateChanged(playState);
        }
        onPlayStateChanged(playState);
    }

    public int getPlayState() {
        return mPlayState;
    }

    /** Hook for subclasses. */
    protected void onPlayStateChanged(int playState) {
    }

    /** Pauses when playing, otherwise plays. */
    public void togglePlay() {
        if (mVideoView == null) {
            return;
        }
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }
    }
}
