// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer): a plain stand-in that lets the app's code run; no video is decoded, the view records the URL and the play state.
package com.dueeeke.videoplayer.controller;

import android.view.View;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * A part of a controller's UI (added with BaseVideoController.addControlComponent) that follows
 * the play state.
 */
public interface IControlComponent {

    /** The player this component now belongs to. */
    void attach(VideoView videoView);

    View getView();

    /** One of VideoView.STATE_*. */
    void onPlayStateChanged(int playState);
}
