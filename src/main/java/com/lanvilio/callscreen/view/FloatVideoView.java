/*
 * Shows the video call's floating-window content as a RelativeLayout stack. From bottom to top it
 * holds a screen-share view, a remote video view, a local video view, an outgoing label, a mute
 * icon and a border overlay. Video views are hidden by shrinking their layout size to
 * MINIMIZE_SIZE pixels and shown by setting it back to MATCH_PARENT; their visibility is left
 * unchanged. updateUI reads the call manager to decide which views are full size: the local camera
 * while ringing or dialing, the share view while the screen is shared, and otherwise the remote
 * view. resize then reports a window whose sides follow the screen's aspect ratio: wide once the
 * call is in progress, tall while ringing or dialing. A call listener active while attached
 * updates the mute icon and the share layout as events arrive.
 */
package com.lanvilio.callscreen.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvilio.base.util.DisplayUtils;
import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.R;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.data.CallSession;

public class FloatVideoView extends BaseFloatView {

    private static final String TAG = "FloatTalkingView";
    /**
     * Side length, in pixels, used to collapse a video view while leaving it in the layout.
     */
    private static final int MINIMIZE_SIZE = 2;

    private RemoteVideoView mRemoteVideoView;
    private LocalVideoView mLocalVideoView;
    private RemoteVideoView mShareVideoView;
    private TextView mMessageView;

    private int mHeight;
    private int mWidth;
    private ImageView mSmallMuteIcon;
    private BoarderView mSmallBoarderView;

    public FloatVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void setOnFloatViewLsnr(OnFloatViewLsnr lsnr) {
        super.setOnFloatViewLsnr(lsnr);
    }

    private void init() {

        // share view
        mShareVideoView = new RemoteVideoView(getContext(), null);
        RelativeLayout.LayoutParams params_share = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params_share.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params_share.width = MINIMIZE_SIZE;
        params_share.height = MINIMIZE_SIZE;
        addView(mShareVideoView, params_share);
        mShareVideoView.setVideoType(4);

        mRemoteVideoView = new RemoteVideoView(getContext(), null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        addView(mRemoteVideoView, params);
        mRemoteVideoView.setVideoType(2);

        // The local view also starts collapsed. It is added after the remote view, so once
        // expanded it is drawn over it.
        RelativeLayout.LayoutParams params_local = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params_local.height = MINIMIZE_SIZE;
        params_local.width = MINIMIZE_SIZE;

        mLocalVideoView = new LocalVideoView(getContext(), null);
        addView(mLocalVideoView, params_local);

        // Bottom strip that shows the outgoing text. It stays hidden until updateUI finds the call
        // outgoing.
        RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        messageParams.height = getResources().getDimensionPixelOffset(R.dimen.tk_video_float_win_text_height);
        messageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        messageParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mMessageView = new TextView(getContext(), null);
        mMessageView.setTextColor(getResources().getColor(R.color.bs_text_white_normal));
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.tk_float_win_text_size));
        mMessageView.setGravity(Gravity.CENTER);
        mMessageView.setText(R.string.tk_outgoing);
        mMessageView.setBackgroundColor(getResources().getColor(R.color.tk_menu_background));
        mMessageView.setVisibility(GONE);
        addView(mMessageView, messageParams);

        // 显示静音图标
        mSmallMuteIcon = new ImageView(getContext());
        mSmallMuteIcon.setImageResource(R.drawable.tk_mute_small);
        mSmallMuteIcon.setVisibility(GONE);

        // The mute icon is pinned to the top-right corner and is hidden until the call manager
        // reports the call muted by the other side.
        int relate = RelativeLayout.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(relate, relate);
        llp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT );
        llp.addRule(RelativeLayout.ALIGN_PARENT_TOP );
        addView(mSmallMuteIcon, llp);

        // Full-size border overlay added after the videos, label and icon, so it is drawn above
        // all of them.
        mSmallBoarderView = new BoarderView(getContext());
        RelativeLayout.LayoutParams boarderParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(mSmallBoarderView,boarderParams);

        setBackgroundResource(R.color.bs_text_black);
        // Runs during construction, so the layout already matches the call state at first show.
        updateUI();
    }

    public void updateUI() {

        updateIconStatus();

        if(mCallManager.isOutgoing() && mMessageView != null){
            mMessageView.setVisibility(VISIBLE);
        } else{
            mMessageView.setVisibility(GONE);
        }

        // While ringing or dialing, the local camera fills the window and the remote view is
        // switched to minimize mode. After that, the local view collapses again.
        if(mCallManager.isIncoming() || mCallManager.isOutgoing()) {
            showLocalVideo();
        }else {
            hideLocalVideo();
        }

        // 是否有共享
        if(mCallManager.hasScreenShare()){
            showShareScreen();
        }else {
            hideShareScreen();
        }

        // Final resize picks the window shape from the call state that the steps above just
        // applied.
        resize();
    }

    public void updateIconStatus(){
        if(mSmallMuteIcon != null) {
            mSmallMuteIcon.setVisibility(mCallManager.isMuteByHim() ?  VISIBLE : GONE);
        }
    }

    /**
     * The existing layout params objects are changed in place and passed back through
     * setLayoutParams, which makes the view lay itself out again with the new sizes.
     */
    public void showShareScreen(){
        if(mShareVideoView != null && mRemoteVideoView != null) {
            RelativeLayout.LayoutParams paramsShare = (RelativeLayout.LayoutParams) mShareVideoView.getLayoutParams();
            paramsShare.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            paramsShare.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            mShareVideoView.setLayoutParams(paramsShare);

            RelativeLayout.LayoutParams paramsRemote = (RelativeLayout.LayoutParams) mRemoteVideoView.getLayoutParams();
            paramsRemote.width = MINIMIZE_SIZE;
            paramsRemote.height = MINIMIZE_SIZE;
            mRemoteVideoView.setLayoutParams(paramsRemote);
        }
    }

    public void hideShareScreen(){
        if(mShareVideoView != null && mRemoteVideoView != null) {
            RelativeLayout.LayoutParams params_share = (RelativeLayout.LayoutParams) mShareVideoView.getLayoutParams();
            params_share.width = MINIMIZE_SIZE;
            params_share.height = MINIMIZE_SIZE;
            mShareVideoView.setLayoutParams(params_share);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRemoteVideoView.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            mRemoteVideoView.setLayoutParams(params);
        }
    }

    /**
     * Expanding the local view and putting the remote view in minimize mode go together. resize
     * reruns because the window shape depends on the ringing or dialing state.
     */
    public void showLocalVideo() {

        if(mLocalVideoView != null && mRemoteVideoView != null) {

            YLog.i(TAG, "showLocalVideo");

            RelativeLayout.LayoutParams params_local = (RelativeLayout.LayoutParams) mLocalVideoView.getLayoutParams();
            params_local.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params_local.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            mLocalVideoView.setLayoutParams(params_local);

            mRemoteVideoView.setMinimize(true);
            resize();
        }
    }

    /**
     * Reverses showLocalVideo: the local view collapses and the remote view leaves minimize mode.
     */
    public void hideLocalVideo() {

        if(mLocalVideoView != null && mRemoteVideoView != null) {

            YLog.i(TAG, "hideLocalVideo");

            RelativeLayout.LayoutParams params_local = (RelativeLayout.LayoutParams) mLocalVideoView.getLayoutParams();
            params_local.width = MINIMIZE_SIZE;
            params_local.height = MINIMIZE_SIZE;
            mLocalVideoView.setLayoutParams(params_local);

            mRemoteVideoView.setMinimize(false);
            resize();
        }
    }

    /**
     * Both branches take the float-window height dimension as the short side and scale the long
     * side by the screen's long-to-short ratio, so rotating the screen does not flip the shape.
     * Integer division truncates the result. With a 180 px dimension on a 1080x1920 screen, long =
     * 180 * 1920 / 1080 = 320. An in-progress call gets a 320x180 window, and a ringing or dialing
     * call gets 180x320.
     */
    @Override
    public void resize() {

        YLog.i(TAG, "resize");

        if (mLsnr != null) {

            //视频悬浮窗尺寸适配屏幕比例
            if(!mCallManager.isIncoming() && !mCallManager.isOutgoing()) {
                mHeight = getResources().getDimensionPixelSize(
                        R.dimen.tk_video_float_win_height);

                Point screenSize = DisplayUtils.getScreenSize(getContext());
                if(screenSize.y > screenSize.x) {
                    mWidth = mHeight * screenSize.y / screenSize.x;
                }else {
                    mWidth = mHeight * screenSize.x / screenSize.y;
                }
                mLsnr.onViewRestSize(mWidth, mHeight);
            }else {
                mWidth = getResources().getDimensionPixelSize(
                        R.dimen.tk_video_float_win_height);

                Point screenSize = DisplayUtils.getScreenSize(getContext());
                if(screenSize.y > screenSize.x) {
                    mHeight = mWidth * screenSize.y / screenSize.x;
                }else {
                    mHeight = mWidth * screenSize.x / screenSize.y;
                }
                mLsnr.onViewRestSize(mWidth, mHeight);
            }

        }

    }

    /**
     * Mute events toggle the icon, and share start or stop swaps the share and remote sizes. A
     * share reset forces the share layout. Establishment reruns updateUI, which collapses the
     * local view and reshapes the window to the wide form.
     */
    private CallManager.CallAdapter mCallAdapter = new CallManager.CallAdapter() {

        @Override
        public void onMuteByHim(boolean mute) {
            updateIconStatus();
        }

        @Override
        public void onScreenShare(boolean isShare) {
            if(isShare) {
                showShareScreen();
            }else {
                hideShareScreen();
            }
        }

        @Override
        public void onScreenShareReset() {
            showShareScreen();
        }

        @Override
        public void onCallEstablished(CallSession call) {
            super.onCallEstablished(call);
            updateUI();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 注册回调
        if (mCallManager != null) {
            // Registration follows the window lifetime and is undone in onDetachedFromWindow.
            mCallManager.registerCallListener(mCallAdapter, mHandler);
        } else {
            YLog.e(TAG, "onAttachedToWindow CallManager is null!");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mCallManager != null) {
            mCallManager.unregisterCallListener(mCallAdapter);
        } else {
            YLog.e(TAG, "onDetachedFromWindow CallManager is null!");
        }
    }

    /**
     * This view handles no messages and returns false for every one.
     */
    @Override
    public boolean handleMessage(Message msg) {

        return false;
    }

}
