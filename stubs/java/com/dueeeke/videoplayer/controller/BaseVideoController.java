// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer): a plain stand-in that lets the app's code run; no video is decoded, the view records the URL and the play state.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Controller laid over a VideoView: it holds control components and passes them every play
 * state. Subclasses may give a layout (getLayoutId) and react in onPlayStateChanged.
 */
public class BaseVideoController extends FrameLayout {

    protected VideoView mVideoView;
    private final Set<IControlComponent> mControlComponents = new LinkedHashSet<>();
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
        for (IControlComponent component : mControlComponents) {
            component.attach(videoView);
        }
    }

    /** isPrivate: the component's view stays where it is instead of being added to the controller. */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        mControlComponents.add(component);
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

    /** Called by the VideoView on every state change. */
    public void setPlayState(int playState) {
        mPlayState = playState;
        for (IControlComponent component : mControlComponents) {
            component.onPlayStateChanged(playState);
        }
        onPlayStateChanged(playState);
    }

    /** Hook for subclasses. */
    protected void onPlayStateChanged(int playState) {
    }
}
