/*
 * Builds and drives the overlay shown while a call is ringing, incoming or outgoing. onCreateView
 * inflates the overlay and button layouts into the given container and wires clicks and focus. It
 * then picks a video mode or a ringing-animation mode from isNeedShowVideoLayer. showOrHideVideo
 * shows either the fragment's video surface or a camera-off icon, depending on getCameraMute. The
 * delegate registers as a camera state listener in its constructor and unregisters in onDestory. A
 * camera switch disables its button until onCameraStateChanged re-enables it on the UI thread.
 */
package com.lanvilio.callscreen.ringbell;

import android.graphics.drawable.Animatable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilio.base.util.YLog;
import com.lanvilio.callscreen.R;
import com.lanvilio.callscreen.TalkManager;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.TranslateUtils;

import nortaDex.JavaInterface;

public class DefaultRingBellDelegate extends AbsRingBellDelegate implements View.OnClickListener, View.OnFocusChangeListener, CallManager.CameraStateListener {
    private ViewGroup mLayout;
    private ViewGroup mIncomingOverlay;
    private View mBtnSwitchCamera;
    private View mIconCamera;
    private TextView mCallTypeText;
    private TextView mNumberText;
    private TextView mNameText;
    private ImageView mRingAnimImage;
    private FrameLayout mButnContainer;
    private View mButnPickup;
    private View mButnHangup;
    private View mButnAudioPickup;
    private View mButnSpace;

    /**
     * Cleared on every view creation and set true after the first failed camera callback.
     */
    private boolean mCameraResetOnce;

    public DefaultRingBellDelegate(IncomeOutgoFragment fragment, boolean device) {
        super(fragment,device);
        // Registration happens before any view exists, which is why onCameraStateChanged checks
        // mLayout for null.
        mCallManager.registerCameraStateListener(this);
    }

    @Override
    public void onCreateView(ViewGroup layout) {
        mLayout = layout;
        // Inflating with a root attaches the overlay to mLayout. onScreenOrientationChanged
        // therefore removes mIncomingOverlay before calling this again, so overlays do not stack.
        mInflater.inflate(R.layout.tk_incoming_overlay, mLayout);
        mIncomingOverlay=(ViewGroup) mLayout.findViewById(R.id.incoming_overlay);
        mBtnSwitchCamera = mLayout.findViewById(R.id.switchCamera);
        mBtnSwitchCamera.setOnClickListener(this);
        mIconCamera = mLayout.findViewById(R.id.iv_camera);
        mCallTypeText = (TextView) mLayout.findViewById(R.id.callType);
        mNumberText = (TextView) mLayout.findViewById(R.id.num);
        mNameText = (TextView) mLayout.findViewById(R.id.name);
        mRingAnimImage = (ImageView) mLayout.findViewById(R.id.ringImage);

        mButnContainer = (FrameLayout) mLayout.findViewById(R.id.incoming_butns);
        mCameraResetOnce = false;
        mInflater.inflate(R.layout.tk_incoming_butns, mButnContainer);
        mButnPickup = mLayout.findViewById(R.id.pickup);
        // The pickup button may be absent from the button layout, so it is null-checked. The
        // hangup and audio-pickup buttons are used without a check.
        if (mButnPickup != null) {
            mButnPickup.setOnClickListener(this);
            mButnPickup.setFocusable(true);
            mButnPickup.setOnFocusChangeListener(this);
        }
        mButnHangup = mLayout.findViewById(R.id.hangup);
        mButnSpace=mLayout.findViewById(R.id.space);
        mButnHangup.setOnClickListener(this);
        mButnHangup.setFocusable(true);
        mButnHangup.setOnFocusChangeListener(this);
        mButnAudioPickup = mLayout.findViewById(R.id.audio_pickup);
        mButnAudioPickup.setOnClickListener(this);
        mButnAudioPickup.setFocusable(true);
        mButnAudioPickup.setOnFocusChangeListener(this);


        // Audio-only answering is offered for incoming SIP video calls. It is also offered when no
        // session is cached, because isSipVideoIncoming returns true then.
        if (mCallManager.isIncoming() && isSipVideoIncoming())
            mButnAudioPickup.setVisibility(View.VISIBLE);
        else
            mButnAudioPickup.setVisibility(View.GONE);

        if (isNeedShowVideoLayer()) {
            showVideoLayout();
            if (mIsIncome) {
                mCallTypeText.setText(R.string.tk_incoming_call);
            } else {
                // An outgoing call can only be hung up, so pickup and its spacer are hidden.
                if (mButnPickup != null) {
                    mButnPickup.setVisibility(View.GONE);
                    mButnSpace.setVisibility(View.GONE);
                }
                mCallTypeText.setText(R.string.tk_outgoing_call);
            }
        } else {
            hideVideoLayout();
            if (mIsIncome) {
                // hideVideoLayout has just made this text visible, so an incoming audio ring hides
                // it again here; the order matters.
                mCallTypeText.setVisibility(View.GONE);
                mRingAnimImage.setImageResource(R.drawable.tk_incoming_ringing);
                mCallTypeText.setText(R.string.tk_incoming_call);
            } else {
                mCallTypeText.setText(R.string.tk_outgoing_call);
                if (mButnPickup != null) {
                    mButnPickup.setVisibility(View.GONE);
                    mButnSpace.setVisibility(View.GONE);
                }
                mRingAnimImage.setImageResource(R.drawable.tk_outgoing_ringing);
            }
            ((Animatable) mRingAnimImage.getDrawable()).start();
        }

        // On TV this hides the switch button even after showVideoLayout made it visible.
        if (TalkManager.getCfg().ENABLE_TV_UI || JavaInterface.isTv()){
            mBtnSwitchCamera.setVisibility(View.GONE);
        }
    }

    public void setNameText(String name) {
        YLog.i(IncomeOutgoFragment.TAG, "setNameText " + name);
        mNameText.setText(TranslateUtils.translateNodeName(name, ""));
    }

    public void setNumberText(String number) {
        YLog.i(IncomeOutgoFragment.TAG, "setNumberText " + number);
        mNumberText.setText(number);
    }

    @Override
    public void onScreenOrientationChanged(int newOrientation) {
        // The old overlay is removed and rebuilt for the new orientation. The rebuilt views start
        // in their default state, so showOrHideVideo is run again to restore the video or
        // camera-off state.
        mLayout.removeView(mIncomingOverlay);
        onCreateView(mLayout);
        showOrHideVideo();
    }

    @Override
    public void onDestory() {
        mCallManager.unregisterCameraStateListener(this);
    }

    public void showVideoLayout() {
        mLayout.setBackgroundResource(R.color.tk_default_camera_bg);
        mRingAnimImage.setVisibility(View.GONE);
        mBtnSwitchCamera.setVisibility(View.VISIBLE);
    }

    public void hideVideoLayout() {
        mLayout.setBackgroundResource(R.drawable.tk_default_bg);
        mCallTypeText.setVisibility(View.VISIBLE);
        mNumberText.setVisibility(View.VISIBLE);
        mNameText.setVisibility(View.VISIBLE);
        mRingAnimImage.setVisibility(View.VISIBLE);
        mBtnSwitchCamera.setVisibility(View.GONE);
        mIconCamera.setVisibility(View.GONE);
        mFragment.hideVideoSurface();
    }

    @Override
    public void showOrHideVideo() {
        // This may also update CallManager's local video state; see getCameraMute.
        boolean cameraMute = getCameraMute();

        YLog.i(IncomeOutgoFragment.TAG, "cameraMute " + cameraMute + " isNeedShowVideoLayer " + isNeedShowVideoLayer());
        if (isNeedShowVideoLayer()) {
            // With the camera on, the live preview is shown and switching is allowed. With it
            // muted, the camera-off icon is shown and switching is disabled.
            if (!cameraMute) {
                mBtnSwitchCamera.setEnabled(true);
                mIconCamera.setVisibility(View.GONE);
                mFragment.showVideoSurface();
            } else {
                mBtnSwitchCamera.setEnabled(false);
                mIconCamera.setVisibility(View.VISIBLE);
            }
        } else {
            mFragment.hideVideoSurface();
        }
    }

    private void switchCamera() {
        // The button stays unclickable until onCameraStateChanged runs, so a second switch cannot
        // start while one is pending.
        mBtnSwitchCamera.setClickable(false);
        mCallManager.switchCamera();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.pickup) {
            pickup();
        } else if (id == R.id.hangup) {
            hangup();
        } else if (id == R.id.switchCamera) {
            switchCamera();
        } else if (id == R.id.audio_pickup) {
            audioPickup();
        }
    }

    @Override
    public void onCameraStateChanged(final boolean success) {
        YLog.i(IncomeOutgoFragment.TAG, "onCameraStateChanged " + success);
        if (mLayout != null) {
            // Posting to the layout's queue runs the view updates on the UI thread, whatever
            // thread delivered the callback.
            mLayout.post(new Runnable() {
                @Override
                public void run() {
                    YLog.i(IncomeOutgoFragment.TAG, "onCameraStateChanged run " + success);
                    if (!success && !mCameraResetOnce) {
                        mCameraResetOnce = true;
                    }
                    // The views may not be bound yet if the callback arrives before onCreateView.
                    if(mBtnSwitchCamera==null) return;
                    mFragment.resetOrientation();
                    mBtnSwitchCamera.setClickable(true);
                }
            });
        }
    }

    @Override
    public void onCompleteLocalVideoEnable(boolean muteState) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A focus highlight is drawn only in TV mode, for remote-control navigation; elsewhere
        // focus changes have no visible effect.
        if (TalkManager.getCfg().ENABLE_TV_UI || JavaInterface.isTv()) {
            if (hasFocus) {
                v.setBackgroundResource(R.drawable.tk_bg_focus);
            } else {
                v.setBackground(null);
            }
        }
    }
}
