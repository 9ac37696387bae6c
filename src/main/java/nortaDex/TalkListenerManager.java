/*
 * Holds one application listener per event group in static fields and fans incoming events out to
 * them. Each public setter stores a listener and replaces any earlier one. Each package-private
 * On... method checks its field for null, calls the matching interface method, and swallows any
 * Exception the listener throws after printing and logging it. Some dispatchers pick one of two
 * callbacks from an int flag, and several groups, such as conference and screen share, share one
 * field across many dispatch methods. Nothing is queued: an event that arrives while its field is
 * null is dropped, so a listener must be set before the events it cares about.
 */
package nortaDex;

public class TalkListenerManager {
    /**
     * Log tag passed to every YlLog call in this class, so all dispatch messages and errors are
     * grouped under one name.
     */
    static final String TAG = "TalkListenerManager";

    /**
     * Each field below holds at most one listener for one TalkLogicEvent interface. The fields are
     * static, so a registration is shared process-wide and lasts until it is replaced or set to
     * null.
     */
    static TalkLogicEvent.NativeInitEvent mNativeInitEventListener;
    static TalkLogicEvent.CallInEvent mCallInEventListener;
    static TalkLogicEvent.CallDataChangedEvent mCallDataChangedListener;
    static TalkLogicEvent.CallEstablishEvent mEstablishListener;
    static TalkLogicEvent.CallFinishEvent mFinishListener;
    /**
     * One listener receives both account state changes and account NAT info changes.
     */
    static TalkLogicEvent.AccountEvent mAccountEventListener;
    static TalkLogicEvent.PhoneBookEvent mPhoneBookEventListener;
    /**
     * One listener covers cloud phone book changes, enable changes and page loads.
     */
    static TalkLogicEvent.CloudPhoneBookEvent mCloudPhoneBookEventListener;
    static TalkLogicEvent.CallOutEvent mCallOutEventListener;
    /**
     * Shared by the received, stop and reset screen-share dispatchers.
     */
    static TalkLogicEvent.ScreenShareEvent mScreenShareEventListener;
    static TalkLogicEvent.VideoSizeEvent mVideoSizeEventListener;
    static TalkLogicEvent.StreamPackLostEvent mStreamPackLostEventListener;
    static TalkLogicEvent.CameraStateEvent mCameraStateListener;
    static TalkLogicEvent.RemoteHoldChangedEvent mRemoteHoldChangeListener;
    static TalkLogicEvent.FarMuteEvent mFarMuteListener;
    static TalkLogicEvent.NetworkChangedEvent mNetworkChangeListener;
    static TalkLogicEvent.YMSMeetingChangedEvent mYMSMeetingChangeListener;
    /**
     * This single field serves all eight conference dispatchers, from OnConfDescriptUpdate through
     * OnConfDeleteFailed, and is set through setConfCallIDReplacedListener.
     */
    static TalkLogicEvent.ConferenceEvent mConferenceListener;
    static TalkLogicEvent.RpcNotifyEvent mRpcNotifyEventListener;
    static TalkLogicEvent.AudioEvent mAudioListener;


    /**
     * Stores the listener for both the init-finish and native-error events, so passing null stops
     * both from being delivered. Unlike some other setters, this one does not log.
     */
    public static void setNativeInitEventListener(TalkLogicEvent.NativeInitEvent listener) {
        mNativeInitEventListener = listener;
    }

    /**
     * Logs first and then forwards to the init listener if one is set. The warning is written even
     * when no listener is registered, so a dropped event still shows in the log.
     */
    public static void OnInitFinish() {
        try {
            YlLog.w(TAG, "OnInitFinish");
            if (null != mNativeInitEventListener) {
                mNativeInitEventListener.OnInitFinish();
            }
        } catch (Exception e) {
            // A listener's Exception is printed and logged here and is not passed back to the
            // caller. An Error still propagates, because only Exception is caught.
            e.printStackTrace();
            YlLog.e(TAG, "OnInitFinish "+e.getLocalizedMessage());
        }
    }

    /**
     * Passes the error code through unchanged; this class gives its value no meaning.
     */
    public static void OnNativeError(int errorCode) {
        try {
            YlLog.w(TAG, "OnNativeError");
            if (null != mNativeInitEventListener) {
                mNativeInitEventListener.OnNativeError(errorCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnNativeError "+e.getLocalizedMessage());
        }
    }

    /////////////////////////////////////////////////
    /////////////////callback function
    /////////////////////////////////////////////////

    /**
     * incoming call listener
     */
    public static void setIncomingCallListener(TalkLogicEvent.CallInEvent listener) {
        mCallInEventListener = listener;

        // Logs the stored reference right after assignment, so the log shows whether a listener or
        // null was registered.
        YlLog.w(TAG, "setIncomingCallListener mCallInEventListener=" + mCallInEventListener);
    }

    /**
     * Chooses the callback from isAutoAnswer: exactly 1 goes to OnAutoAnswerCall, and any other
     * value, for example 0 or 2, goes to OnIncomingCall. When no incoming-call listener is set,
     * nothing is delivered, but the first warning is still logged.
     */
    static void OnIncomingCall(TalkData data, int isAutoAnswer) {
        try {
            YlLog.w(TAG, "OnIncomingCall, mCallInEventListener=" + mCallInEventListener);
            if (null != mCallInEventListener) {
                YlLog.w(TAG, "OnIncomingCall isAutoAnswer=" + String.valueOf(isAutoAnswer));
                if (1 == isAutoAnswer)
                    mCallInEventListener.OnAutoAnswerCall(data);
                else
                    mCallInEventListener.OnIncomingCall(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnIncomingCall "+e.getLocalizedMessage());
        }
    }

    /**
     * missed call listener
     */
    static void OnMissCall(int missCount) {
        // Uses the same listener as incoming calls. The count is forwarded as is, with no check
        // for zero or negative values.
        try {
            YlLog.w(TAG, "OnMissCall " + missCount);
            if (null != mCallInEventListener) {
                mCallInEventListener.OnMissCall(missCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnMissCall "+e.getLocalizedMessage());
        }
    }

    /**
     * Also delivered to the incoming-call listener. It carries no arguments, only the signal that
     * the event occurred.
     */
    static void OnCallLogCloudName() {
        try {
            YlLog.w(TAG, "OnCallLogCloudName");
            if (null != mCallInEventListener) {
                mCallInEventListener.OnCallLogCloudName();
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnCallLogCloudName "+e.getLocalizedMessage());
        }
    }

    /**
     * Call data changed listener
     *
     * @param mListener
     */
    public static void setCallDataChangedListener(TalkLogicEvent.CallDataChangedEvent mListener) {
        mCallDataChangedListener = mListener;

        // Logs the stored reference, so a null registration is visible in the log.
        YlLog.w(TAG, "setCallDataChangedListener mCallDataChangedListener=" + mCallDataChangedListener);
    }

    /**
     * The int reaches the listener as its dataType argument; no value is interpreted here.
     */
    static void OnCallDataChanged(int what) {
        try {
            YlLog.w(TAG, "OnCallDataChanged " + what);
            if (null != mCallDataChangedListener) {
                mCallDataChangedListener.OnCallDataChanged(what);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnCallDataChanged "+e.getLocalizedMessage());
        }
    }

    /**
     * Call establish listener , call state toTalking
     *
     * @param mListener
     */
    public static void setCallEstablish(TalkLogicEvent.CallEstablishEvent mListener) {
        mEstablishListener = mListener;
    }

    /**
     * CallEstablishEvent dispatch
     *
     * @param data
     */
    static void OnCallEstablish(TalkData data) {
        // Unlike the incoming-call path, nothing is logged before dispatch, so an event with no
        // listener leaves no trace in the log.
        try {
            if (null != mEstablishListener) {
                mEstablishListener.OnCallEstablish(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnCallEstablish "+e.getLocalizedMessage());
        }
    }

    /**
     * Call finish listener
     *
     * @param mListener
     */
    public static void setCallFinish(TalkLogicEvent.CallFinishEvent mListener) {
        mFinishListener = mListener;
    }

    /**
     * CallFinishEvent dispatch
     */
    static void OnFinish(int callid, int reason, int stat, int vstat) {
        // OnFinish and OnFailed both go to the same finish listener and differ only in which
        // callback they call. All four ints pass through unchanged.
        try {
            if (null != mFinishListener) {
                mFinishListener.OnCallFinish(callid, reason, stat, vstat);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnFinish "+e.getLocalizedMessage());
        }
    }

    /**
     * Failure counterpart of OnFinish, taking the same four arguments in the same order.
     */
    static void OnFailed(int callid, int reason, int stat, int vstat) {
        try {
            if (null != mFinishListener) {
                mFinishListener.OnCallFailed(callid, reason, stat, vstat);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnFailed "+e.getLocalizedMessage());
        }
    }

    /**
     * Account event listener ( register success or failed ,unregister success or failed )
     *
     * @param mListener
     */
    public static void setAccountEventListener(TalkLogicEvent.AccountEvent mListener) {
        mAccountEventListener = mListener;
    }

    /**
     * AccountEvent dispatch
     */
    static void OnAccountEvent(int state, int reason, int statuscode) {
        // The three ints are passed positionally, in the order received, to the account listener.
        try {
            if (null != mAccountEventListener) {
                mAccountEventListener.OnAccountStateChaned(state, reason, statuscode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnAccountEvent "+e.getLocalizedMessage());
        }
    }

    // account NAT info changed
    static void OnAccountNatInfoEvent(int state, int reason) {
        // Shares the account listener with OnAccountEvent, so registering that one listener
        // enables both account state and NAT notifications.
        try {
            if (null != mAccountEventListener) {
                mAccountEventListener.OnAccountNatInfoChaned(state, reason);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnAccountNatInfoEvent "+e.getLocalizedMessage());
        }
    }

    /**
     * Phone book event listener ( add & delete & modify success)
     *
     * @param mListener
     */
    public static void setPhoneBookEventListener(TalkLogicEvent.PhoneBookEvent mListener) {
        mPhoneBookEventListener = mListener;
    }

    /**
     * PhoneBookEvent dispatch
     */
    static void OnPhoneBookEvent() {
        // Carries no payload and only signals that the phone book changed.
        try {
            if (null != mPhoneBookEventListener)
                mPhoneBookEventListener.OnPhoneBookChanged();
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnPhoneBookEvent "+e.getLocalizedMessage());
        }
    }

    /**
     * cloud phone book event  ( add & delete & modify success)
     *
     * @param mListener
     */
    public static void setCloudPhoneBookEventListener(TalkLogicEvent.CloudPhoneBookEvent mListener) {
        mCloudPhoneBookEventListener = mListener;
    }

    /**
     * CloudPhoneBookEvent dispatch
     */
    static void OnCloudPhoneBookEvent(boolean result) {
        // result is forwarded as the listener's success flag.
        try {
            if (null != mCloudPhoneBookEventListener) {
                mCloudPhoneBookEventListener.OnCloudPhoneBookChanged(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnCloudPhoneBookEvent "+e.getLocalizedMessage());
        }
    }


    /**
     * Shares the cloud phone book listener with the change and page-load dispatchers.
     */
    static void OnCloudPhoneBookEnableChanged(boolean enable) {
        try {
            if (null != mCloudPhoneBookEventListener) {
                mCloudPhoneBookEventListener.OnCloudPhoneBookEnableChanged(enable);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnCloudPhoneBookEnableChanged "+e.getLocalizedMessage());
        }
    }

    /**
     * The page index is forwarded unchanged, with no range check here.
     */
    static void OnCloudPhoneBookPageLoad(int index) {
        try {
            if (null != mCloudPhoneBookEventListener) {
                mCloudPhoneBookEventListener.OnCloudPhoneBookPageLoad(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnCloudPhoneBookPageLoad "+e.getLocalizedMessage());
        }
    }

    public static void setCallOutEventListener(TalkLogicEvent.CallOutEvent mListener) {
        mCallOutEventListener = mListener;
    }

    // stat 0 means connecting, anything else means ring back
    static void OnCalling(TalkData data, int stat) {
        try {
            if (null != mCallOutEventListener) {
                // The same TalkData reaches whichever callback is chosen. For example, stat 2 or
                // -1 still counts as ring back, because only 0 selects connecting.
                if (0 == stat) {
                    mCallOutEventListener.OnConnecting(data);
                } else {
                    mCallOutEventListener.OnRingBack(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnConnecting "+e.getLocalizedMessage());
        }
    }

    public static void setScreenShareEventListener(TalkLogicEvent.ScreenShareEvent mLisener) {
        mScreenShareEventListener = mLisener;
    }

    /**
     * ScreenShareEvent dispatch
     */
    static void OnScreenShareReceived(int tparam) {
        // All three screen-share dispatchers use this one listener and forward tparam unchanged.
        try {
            if (null != mScreenShareEventListener) {
                mScreenShareEventListener.OnScreenShareReceived(tparam);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnScreenShareReceived "+e.getLocalizedMessage());
        }
    }

    static void OnScreenShareStop(int tparam) {
        try {
            if (null != mScreenShareEventListener) {
                mScreenShareEventListener.OnScreenShareStop(tparam);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnScreenShareStop "+e.getLocalizedMessage());
        }
    }

    static void OnScreenShareReset(int tparam) {
        try {
            if (null != mScreenShareEventListener) {
                mScreenShareEventListener.OnScreenShareReset(tparam);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnScreenShareReset "+e.getLocalizedMessage());
        }
    }


    /**
     * Video size and stream packet loss have separate listeners, so either can be set without the
     * other.
     */
    public static void setVideoSizeEventListener(TalkLogicEvent.VideoSizeEvent listener) {
        mVideoSizeEventListener = listener;
    }

    public static void setStreamPackLostEventListener(TalkLogicEvent.StreamPackLostEvent listener) {
        mStreamPackLostEventListener = listener;
    }

    /**
     * Logs all three values before dispatch, so every size change is recorded even with no
     * listener set. The double ratio is passed through as is.
     */
    static void OnVideoSizeChanged(int callId, int videoType, double ratio){
        try {
            YlLog.w(TAG, "OnVideoSizeChanged, iCallID=" + callId +",iVideoType="+videoType+",dRatio="+ratio);
            if (null != mVideoSizeEventListener) {
                mVideoSizeEventListener.OnVideoSizeChanged(callId, videoType, ratio);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnVideoSizeChanged "+e.getLocalizedMessage());
        }
    }

    /**
     * OnStreamPackLost and OnStreamRecover form a pair on the same listener, and each logs a
     * warning before dispatch.
     */
    static void OnStreamPackLost() {
        try {
            YlLog.w(TAG, "OnStreamPackLost");
            if (null != mStreamPackLostEventListener) {
                mStreamPackLostEventListener.OnStreamPackLost();
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnStreamPackLost "+e.getLocalizedMessage());
        }
    }

    static void OnStreamRecover() {
        try {
            YlLog.w(TAG, "OnStreamRecover");
            if (null != mStreamPackLostEventListener) {
                mStreamPackLostEventListener.OnStreamRecover();
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnStreamRecover "+e.getLocalizedMessage());
        }
    }

    // camera state listener
    public static void setCameraStateListener(TalkLogicEvent.CameraStateEvent listener) {
        mCameraStateListener = listener;
    }

    /**
     * Logs at info level instead of warning. The state is forwarded unchanged; CameraStateEvent
     * defines 0 for open success and 1 for open failure.
     */
    static void OnCameraStateChanged(int state) {
        try {
            YlLog.i(TAG, "OnCameraStateChanged state="+ state);
            if (null != mCameraStateListener) {
                mCameraStateListener.OnCameraStateChanged(state);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnCameraStateChanged "+e.getLocalizedMessage());
        }
    }

    // remote hold changed
    public static void setRemoteHoldChangeListener(TalkLogicEvent.RemoteHoldChangedEvent mListener) {
        mRemoteHoldChangeListener = mListener;
    }

    /**
     * The hold change is forwarded as the whole TalkData object, not as a flag.
     */
    static void OnRemoteHoldChangedEvent(TalkData data) {
        try {
            if (null != mRemoteHoldChangeListener) {
                mRemoteHoldChangeListener.OnRemoteHoldChanged(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnRemoteHoldChanged "+e.getLocalizedMessage());
        }
    }

    public static void setFarMuteListener(TalkLogicEvent.FarMuteEvent listener) {
        mFarMuteListener = listener;
    }

    /**
     * Follows the same pattern as remote hold: the TalkData is forwarded, but through its own
     * listener field.
     */
    static void OnFarMuteEvent(TalkData data) {
        try {
            if (null != mFarMuteListener) {
                mFarMuteListener.OnFarMuteChanged(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnFarMuteChanged "+e.getLocalizedMessage());
        }
    }

    public static void setNetworkChangeListener(TalkLogicEvent.NetworkChangedEvent listener) {
        mNetworkChangeListener = listener;
    }

    /**
     * The network description arrives as a JSON string and is forwarded unparsed to the listener.
     */
    static void OnNetworkChanged(String json) {
        try {
            if (null != mNetworkChangeListener) {
                mNetworkChangeListener.OnNetworkChanged(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnNetworkChanged "+e.getLocalizedMessage());
        }
    }

    public static void setYMSMeetingChangeListener(TalkLogicEvent.YMSMeetingChangedEvent listener) {
        mYMSMeetingChangeListener = listener;
    }

    /**
     * All three strings are forwarded unchanged, and no null check is made on them here.
     */
    static void OnYMSMeetingChanged(String signal, String meetingJid, String meetingState) {
        try {
            if (null != mYMSMeetingChangeListener) {
                mYMSMeetingChangeListener.OnYMSMeetingChanged(signal, meetingJid, meetingState);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnYMSMeetingChanged "+e.getLocalizedMessage());
        }
    }

    /**
     * Despite its name, this setter registers the listener for every conference callback, not only
     * call ID replacement.
     */
    public static void setConfCallIDReplacedListener(TalkLogicEvent.ConferenceEvent listener) {
        mConferenceListener = listener;
    }

    static void OnConfDescriptUpdate(int callid){
        try {
            if (null != mConferenceListener) {
                mConferenceListener.OnConfDescriptUpdate(callid);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnConfDescriptUpdate "+e.getLocalizedMessage());
        }
    }

    /**
     * Forwards the old call ID first and the new one second.
     */
    static void OnConfCallIDReplaced(int oCallId, int nCallId) {
        try {
            if (null != mConferenceListener) {
                mConferenceListener.OnConfCallIDReplaced(oCallId, nCallId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnConfCallIDReplaced "+e.getLocalizedMessage());
        }
    }

    static void OnConfUserUpdate(int nCallId, int opt) {
        try {
            if (null != mConferenceListener) {
                mConferenceListener.OnConfUserUpdate(nCallId, opt);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnConfUserUpdate "+e.getLocalizedMessage());
        }
    }

    static void OnConfUserConnected(boolean result) {
        try {
            if (null != mConferenceListener) {
                mConferenceListener.OnConfUserConnected(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnConfUserConnected "+e.getLocalizedMessage());
        }
    }

    /**
     * reason and info are forwarded together, and info is not inspected here.
     */
    static void OnConfInviteUserFailed(int reason, String info) {
        try {
            if (null != mConferenceListener) {
                mConferenceListener.OnConfInviteUserFailed(reason, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnConfInviteUserFailed "+e.getLocalizedMessage());
        }
    }

    static void OnConfAudioMuteFailed(int cid, boolean mute, int size, String callid) {
        try {
            if (null != mConferenceListener) {
                mConferenceListener.OnConfAudioMuteFailed(cid, mute, size, callid);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnConfAudioMuteFailed "+e.getLocalizedMessage());
        }
    }

    static void OnConfCancelJoin(int cid, int result) {
        try {
            if (null != mConferenceListener) {
                mConferenceListener.OnConfCancelJoin(cid, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnConfCancelJoin "+e.getLocalizedMessage());
        }
    }

    static void OnConfDeleteFailed(int cid, int reason, String callid) {
        try {
            if (null != mConferenceListener) {
                mConferenceListener.OnConfDeleteFailed(cid, reason, callid);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnConfDeleteFailed "+e.getLocalizedMessage());
        }
    }

    public static void setRpcNotifyListener(TalkLogicEvent.RpcNotifyEvent mListener) {
        mRpcNotifyEventListener = mListener;
    }

    /**
     * Both strings are forwarded unchanged to the listener's OnNotify.
     */
    static void OnRpcNotify(String config, String info) {
        try {
            if(null != mRpcNotifyEventListener){
                mRpcNotifyEventListener.OnNotify(config, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnNotify "+e.getLocalizedMessage());
        }

    }

    public static void setAudioListener(TalkLogicEvent.AudioEvent listener) {
        mAudioListener = listener;
    }


    /**
     * Logs micMode at info level before dispatch, so echo cancellation failures are recorded even
     * when no audio listener is set.
     */
    static void OnAudioEchocancFailed(int micMode) {
        try {
            YlLog.i(TAG, "OnAudioEchocancFailed micMode="+ micMode);
            if (null != mAudioListener) {
                mAudioListener.OnAudioEchocancFailed(micMode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            YlLog.e(TAG, "OnAudioEchocancFailed "+e.getLocalizedMessage());
        }
    }
}
