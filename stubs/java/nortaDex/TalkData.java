package nortaDex;

/**
 * Stand-in for the call engine's per-call data record (the native engine fills one per call and
 * hands it to the TalkLogicEvent listeners and to LogicInterface.getCallData). Here it is a plain
 * holder: the fields keep the values they are given.
 */
public class TalkData {
    public int m_iCallID = 0;
    /** 1 H.323, 2 SIP */
    public int m_iProtocol = 0;
    public int m_iAccountID = 0;
    /** 1 calling, 2 ringback, 3 talking, 4 finished, 5 incoming */
    public int m_iCallState = 0;

    public String m_strRemoteDisplayName = "";
    public String m_strRemoteUserName = "";

    public boolean m_bDND = false;
    public boolean m_isCallEncrypt = false;
    public boolean m_bHold = false;
    public boolean m_bFarMute = false;
    public boolean m_bMute = false;
    public boolean m_isTalking = false;
    public boolean m_isAudioTalking = false;
    public boolean m_isVideoTalking = false;
    public boolean m_bShutdownByLocal = false;
    public boolean m_bSupportVideo = false;
    public boolean m_bAudioConfMute = false;
    public boolean m_bApolloConf = false;

    @Override
    public String toString() {
        return "TalkData{id=" + m_iCallID + ", state=" + m_iCallState + ", protocol=" + m_iProtocol
                + ", remote=" + m_strRemoteDisplayName + "/" + m_strRemoteUserName + "}";
    }
}
