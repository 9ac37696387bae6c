/*
 * Declares the listener interfaces that TalkListenerManager stores and calls, one interface per
 * event group, along with int constants for some of the values those events carry. The outer class
 * has no state and only nests the interfaces, so implementers refer to them by qualified names
 * such as TalkLogicEvent.CallInEvent. Each interface gets callbacks only after it is registered
 * through its own setter on TalkListenerManager.
 */
package nortaDex;

public class TalkLogicEvent {

    /**
     * native core initial finish listener
     */
    public interface NativeInitEvent {

        void OnInitFinish();

        /**
         * Receives the error code exactly as it was passed to the dispatcher.
         */
        void OnNativeError(int errorcode);
    }

    /**
     * new incoming call listener
     */
    public interface CallInEvent {

        /**
         * new Incoming Call
         */
        void OnIncomingCall(TalkData data);

        /**
         * auto answer call
         */
        void OnAutoAnswerCall(TalkData data);

        /**
         * missed call
         */
        void OnMissCall(int misscallnum);

        /**
         * Takes no arguments, so implementers get only the signal that the event occurred.
         */
        void OnCallLogCloudName();
    }

    /**
     * call data changed listener
     */
    public interface CallDataChangedEvent {
        void OnCallDataChanged(int dataType);
    }

    /**
     * call establish listener , call state toTalking
     */
    public interface CallEstablishEvent {
        /**
         * callEstablish callback function
         *
         * @param data talkdata
         */
        void OnCallEstablish(TalkData data);
    }

    /**
     * call finish listener, call state talking into idle
     */
    public interface CallFinishEvent {
        /**
         * Fields in an interface are implicitly public static final, so these are constants
         * reachable as CallFinishEvent.FR_FAILED and so on, running from 0 to 8. The dispatcher
         * forwards reason values without checking them against this list.
         */
        int FR_NO_ERROR = 0;
        int FR_FAILED = 1;
        int FR_REFUSED = 2;
        int FR_CANCELED = 3;
        int FR_TIMEOUTED = 4;
        int FR_SESSION_OVER_FLOW = 5;
        int FR_UNKNOW_PROTOCOL = 6;
        int FR_NO_USABLE_ACCOUNT = 7;
        int FR_CRASHED = 8;

        /**
         * OnCallFinish and OnCallFailed take the same four ints, so one implementation can share
         * handling between them.
         */
        void OnCallFinish(int callid, int reason, int stat, int vstat);

        void OnCallFailed(int callid, int reason, int stat, int vstat);
    }

    public interface CallContactNameEvent {
        void OnContactNameChange(TalkData data);
    }


    /**
     * register succeed or failed listener ( register success or failed ,unregister success or failed )
     */
    public interface AccountEvent {
        //VoIP protocol
        int VoipProtocolAuto = 0;
        /**
         * Protocol codes take the values 0 to 3, with VoipProtocaoMax as the highest.
         */
        int VoipProtocolH323 = 1;
        int VoipProtocolSip = 2;
        int VoipProtocaoMax = 3;

        //network nat info
        int NatStatusOff = 0;
        /**
         * NAT status codes take the values 0 to 2 and are implicit static constants like the
         * protocol codes.
         */
        int NatStunReady = 1;
        int NatTurnReady = 2;

        void OnAccountStateChaned(int accountID, int state, int statuscode);

        void OnAccountNatInfoChaned(int nattype, int natstatus);
    }

    /**
     * phone book received listener ( refresh success or failed)
     */
    public interface PhoneBookEvent {
        void OnPhoneBookChanged();
    }

    /**
     * cloud phone book received listener ( refresh success or failed)
     */
    public interface CloudPhoneBookEvent {
        void OnCloudPhoneBookChanged(boolean bIsSuccess);

        void OnCloudPhoneBookEnableChanged(boolean bIsEnabled);

        /**
         * Receives the page index unchanged from the dispatcher.
         */
        void OnCloudPhoneBookPageLoad(int index);
    }

    /**
     * call out event
     */
    public interface CallOutEvent {
        void OnConnecting(TalkData data);

        void OnRingBack(TalkData data);
    }

    public interface ScreenShareEvent {
        void OnScreenShareReceived(int tparam);

        void OnScreenShareReset(int tparam);

        void OnScreenShareStop(int tparam);
    }

    public interface VideoSizeEvent {
        /**
         * ratio arrives as a double and videoType as a plain int, with no constants defined for
         * its values.
         */
        void OnVideoSizeChanged(int callId, int videoType, double ratio);
    }

    public interface StreamPackLostEvent {
        void OnStreamPackLost();
        void OnStreamRecover();
    }

    public interface CameraStateEvent {
        /**
         * Values for the state argument of OnCameraStateChanged, which the dispatcher passes
         * through unchanged.
         */
        int STATE_OPEN_SUCCESS = 0;
        int STATE_OPEN_FAILED = 1;

        void OnCameraStateChanged(int state);
    }


    public interface RemoteHoldChangedEvent {
        void OnRemoteHoldChanged(TalkData data);
    }

    public interface FarMuteEvent {
        void OnFarMuteChanged(TalkData data);
    }

    public interface NetworkChangedEvent {
        void OnNetworkChanged(String json);
    }

    public interface YMSMeetingChangedEvent {
        void OnYMSMeetingChanged(String signal, String meetingJid, String meetingState);
    }

    // conference events
    public interface ConferenceEvent {
        /**
         * Every method here is called through the single conference listener field; the explicit
         * public modifiers match the implicit default for interface methods.
         */
        public void OnConfDescriptUpdate(int cid);
        public void OnConfCallIDReplaced(int oid, int nid);
        public void OnConfUserUpdate(int cid, int opt);
        public void OnConfUserConnected(boolean result);
        public void OnConfInviteUserFailed(int reason, String info);
        public void OnConfAudioMuteFailed(int cid, boolean mute, int reason, String callid);
        public void OnConfCancelJoin(int cid, int result);
        public void OnConfDeleteFailed(int cid, int reason, String callid);
    }

    public interface RpcNotifyEvent {
        public void OnNotify(String config, String info);
    }

    // audio events
    public interface AudioEvent {
        public void OnAudioEchocancFailed(int micMode);
    }
}
