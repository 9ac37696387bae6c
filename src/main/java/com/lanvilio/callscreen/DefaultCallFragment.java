/*
 * Shows the local camera preview of a call and keeps it in step with the shared CallManager. When
 * the view is created it wires the title-bar and bottom controls and marks the application as
 * foreground. It then resets an unavailable camera once and either adds the preview or shows an
 * occupied-camera toast, and copies the camera mute state onto the checkbox, switch button and
 * mute overlay. Camera state callbacks are posted to a Handler made in onCreate, so view work runs
 * on that thread's looper. The mute checkbox turns local video on or off through CallManager.
 */
package com.lanvilio.callscreen;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.lanvilio.base.util.ToastUtil;
import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.view.LocalVideoView;
import com.lanvilio.common.CallManager;

/**
 * Registered with CallManager in onCreate and unregistered in onDestroy, so it can receive camera
 * events while it has no view yet.
 */
public class DefaultCallFragment extends BaseCallFragment implements CallManager.CameraStateListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static final String TAG = "DefaultCallFragment";
    /**
     * Root of the inflated layout; the preview is inserted at index 0 so it sits beneath the other
     * children.
     */
    private ViewGroup mLayout;
    /**
     * Null whenever no preview is attached; showVideo and hideVideo keep this in step with the
     * layout.
     */
    private LocalVideoView mVideoView;
    private View mMuteView;
    private CallManager mCallManager;
    private View mLayoutBottom;
    private View mTitleView;
    private CheckBox mBtnMute;
    private View mRightBtn;
    /**
     * Created without a Looper argument, so it posts to the thread that ran onCreate.
     */
    private Handler mHandler;

    public DefaultCallFragment() {
    }

    @Override
    protected void println(String msg) {
        // Sends log lines through TalkManager at verbose level instead of writing to the platform
        // log directly.
        TalkManager.getInstance().print(Log.VERBOSE, TAG, msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCallManager = CallManager.getInstance();
        // Registering here, before onViewCreated, means callbacks can arrive while the views are
        // still null; the posted runnable checks for that.
        mCallManager.registerCameraStateListener(this);
        mHandler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tk_default_call_screen_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    protected void initView(View view) {
        mLayout = (ViewGroup) view;
        mMuteView = view.findViewById(R.id.iv_camera);
        mTitleView = view.findViewById(R.id.title_bar);
        mTitleView.findViewById(R.id.title_rl_left).setOnClickListener(this);
        ImageView menu = (ImageView)mTitleView.findViewById(R.id.right_btn);
        menu.setImageResource(R.drawable.tk_icon_camera_switch_selector);
        mRightBtn = mTitleView.findViewById(R.id.title_rl_right);
        mRightBtn.setOnClickListener(this);

        mLayoutBottom = view.findViewById(R.id.layout_bottom);
        mLayoutBottom.setOnClickListener(this);
        mBtnMute = (CheckBox) mLayoutBottom.findViewById(R.id.btn_camera_mute);
        mBtnMute.setOnCheckedChangeListener(this);
        mBtnMute.setText(R.string.tk_camera);

        // Marks the app as foreground before the camera checks, which may then reset or use the
        // camera.
        mCallManager.setApplicationForeground(true);

        // An unavailable camera gets one reset, and availability is checked again below instead of
        // assuming the reset worked.
        if (!mCallManager.isCameraAvailable()) {
            mCallManager.resetCamera();
        } 

        if (mCallManager.isCameraAvailable()) {
            showVideo();
        } else {
            // The error is shown only when the camera is unavailable and not muted, because a
            // muted camera is expected to be off.
            if (!mCallManager.getCameraMuteState()) {
                ToastUtil.toast(getActivity(), R.string.tk_camera_occupy_error);
            }
        }

        // The checkbox listener is set earlier, so setChecked(true) on a new, unchecked box fires
        // onCheckedChanged and disables local video; setChecked(false) on an unchecked box fires
        // nothing.
        if (mCallManager.getCameraMuteState()) {
            mRightBtn.setEnabled(false);
            mBtnMute.setChecked(true);
            mMuteView.setVisibility(View.VISIBLE);
        } else {
            mRightBtn.setEnabled(true);
            mBtnMute.setChecked(false);
            mMuteView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mCallManager.setApplicationForeground(true);
        // The preview may be absent when the camera was unavailable or muted, so it is
        // null-checked.
        if (mVideoView != null) {
            mVideoView.setEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing foreground on pause is paired with setting it again in onResume.
        mCallManager.setApplicationForeground(false);

        if (mVideoView != null) {
            mVideoView.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops camera callbacks from posting work to a fragment being destroyed.
        mCallManager.unregisterCameraStateListener(this);
        if (mLayout != null) {
            // Removing all children also detaches the preview, so a later showVideo sees a parent
            // mismatch and builds a new one.
            mLayout.removeAllViews();
        }
    }

    public void switchCamera() {
        YLog.i(TAG, "switchCamera");
        // The button stays unclickable until onCameraStateChanged runs and makes it clickable
        // again, which blocks repeated switches while one is in progress.
        mRightBtn.setClickable(false);
        mCallManager.switchCamera();
    }

    public void showOrHideVideo() {
        // Chooses only by camera availability; the mute check happens inside showVideo.
        if (mCallManager.isCameraAvailable()) {
            showVideo();
        } else {
            hideVideo();
        }
    }

    public void showVideo() {
        // The overlay is hidden even if the mute check below stops a preview from being created.
        if (null != mMuteView)
        mMuteView.setVisibility(View.GONE);

        // Creates at most one video view in the current layout, and none while the camera is muted.
        if ((mVideoView == null || mVideoView.getParent() != mLayout)
                && !CallManager.getInstance().getCameraMuteState()) {
            YLog.i(TAG, "showVideo");
            mVideoView = new LocalVideoView(getContext(), null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Index 0 places the preview behind the title bar and bottom controls.
            mLayout.addView(mVideoView, 0, params);
        }
    }

    public void hideVideo() {
        if (null != mMuteView)
        mMuteView.setVisibility(View.VISIBLE);

        if (mVideoView != null) {
            YLog.i(TAG, "hideVideo");
            mLayout.removeView(mVideoView);
            // Clearing the reference lets the next showVideo create a fresh view.
            mVideoView = null;
        }
    }

    @Override
    public void onCameraStateChanged(final boolean isOpen) {
        YLog.i(TAG, "onCameraStateChanged " + isOpen);
        // The Handler is null before onCreate; events that arrive then are dropped, not queued.
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    YLog.i(TAG, "onCameraStateChanged run " + isOpen);
                    // While the call manager is busy the preview is left as it is, but the switch
                    // button below is still made clickable again.
                    if (!mCallManager.isBusy()) {
                        showOrHideVideo();
                    }
                    // No view has been created yet, so there is no button to update.
                    if (mRightBtn == null) {
                        return;
                    }

                    CallManager.getInstance().updateCameraOrientation();
                    mRightBtn.setClickable(true);
                }
            });
        }
    }

    @Override
    protected int getLayoutResID() {
        // The layout is inflated in onCreateView from a fixed resource, not through this value.
        return 0;
    }

    @Override
    public void onCompleteLocalVideoEnable(boolean result) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_rl_left) {
            getActivity().finish();
        } else if (id == R.id.title_rl_right) {
            switchCamera();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // A checked box means the camera is muted: switching is disabled while local video is off,
        // and enabled again when it is turned back on.
        if (b) {
            mRightBtn.setEnabled(false);
            CallManager.getInstance().setLocalVideoEnabled2(false);
        } else {
            mRightBtn.setEnabled(true);
            CallManager.getInstance().setLocalVideoEnabled2(true);
        }
    }
}
