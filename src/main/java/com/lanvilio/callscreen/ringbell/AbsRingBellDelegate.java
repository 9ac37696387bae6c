/*
 * Base class for ringing-screen delegates that decides once, in the constructor, whether the call
 * needs a video layer, and gives subclasses shared call actions. It reads the incoming flag and
 * cached session from the CallManager singleton. Subclasses call hangup, pickup, audioPickup and
 * getCameraMute, which forward to CallManager; hangup and pickup first stop the fragment's
 * feedback.
 */
package com.lanvilio.callscreen.ringbell;

import android.view.LayoutInflater;

import com.lanvilio.base.util.YLog;
import com.lanvilio.common.CallManager;
import com.lanvilio.common.data.CallParams;
import com.lanvilio.common.data.CallSession;

public abstract class AbsRingBellDelegate implements IRingBellDelegate {
    protected boolean mIsIncome;
    protected boolean mIsVideo;
    private boolean mIsNeedShowVideo;
    protected CallManager mCallManager;

    protected LayoutInflater mInflater;
    protected
    IncomeOutgoFragment mFragment;

    public AbsRingBellDelegate(IncomeOutgoFragment fragment,boolean device) {
        mFragment = fragment;
        mInflater = LayoutInflater.from(fragment.getActivity());
        mCallManager = CallManager.getInstance();
        mIsIncome = mCallManager.isIncoming();
        mIsVideo=device;
        // Both protocol helpers return true when no session is cached, so an incoming call with no
        // cached session counts as needing video.
        boolean acceptIncome = mIsIncome && (isH323() || (isSipVideoIncoming()));
        boolean startOutgo = !mIsIncome && mIsVideo;
        // Computed only here, so later changes to the session do not update it. For example, an
        // outgoing call built with device=true gives startOutgo=true and a video layer.
        mIsNeedShowVideo = acceptIncome || startOutgo;
    }

    protected boolean isSipVideoIncoming() {
        CallSession incomingCallSession = mCallManager.getCacheSession();
        if (incomingCallSession == null) {
            return true;
        }
        // protocol 2: SIP
        boolean isSipSession = incomingCallSession.protocol == 2;
        return (mCallManager.isVideoIncoming()) && isSipSession;
    }

    protected boolean isH323() {
        CallSession incomingCallSession = mCallManager.getCacheSession();
        if (incomingCallSession == null) {
            return true;
        }
        // protocol 1: H.323
        return incomingCallSession.protocol == 1;
    }

    public boolean isNeedShowVideoLayer() {
        return mIsNeedShowVideo;
    }

    protected void hangup() {
        YLog.i(IncomeOutgoFragment.TAG, "hangup");
        mFragment.stopFeedback();
        // An incoming call that is not yet answered is refused, while an outgoing call is hung up.
        if (mIsIncome) {
            mCallManager.refuse();
        } else {
            mCallManager.hangUp();
        }
    }

    protected void pickup() {
        YLog.i(IncomeOutgoFragment.TAG, "pickup");
        mFragment.stopFeedback();
        mCallManager.answer();
    }

    protected void audioPickup() {
        mCallManager.audioPickup();
    }

    protected boolean getCameraMute() {
        boolean reultCameraMuteState = false;
        CallParams params = mCallManager.getCacheParams();
        // For call type 5 the mute state comes from the cached params' open-camera flag, which is
        // also pushed to CallManager as a side effect. Otherwise CallManager's own camera mute
        // state is returned unchanged.
        if(params != null && params.getCallType() == 5) {
            reultCameraMuteState = !params.isOpenCamera();
            mCallManager.setLocalVideoEnabled2(params.isOpenCamera());
        } else {
            reultCameraMuteState = mCallManager.getCameraMuteState();
        }
        YLog.i(IncomeOutgoFragment.TAG, "getCameraMute " + reultCameraMuteState);
        return reultCameraMuteState;
    }
}
