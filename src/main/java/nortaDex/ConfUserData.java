/*
 * Plain data holder for one conference participant: mute and sharing flags, join state, identity,
 * call protocol, role, address and join type. Every field is public, and the class has no
 * behavior. Beside the fields it declares four groups of int codes, prefixed CJS_, UPT_, CUR_ and
 * CMT_. Nothing in the class checks that any field holds one of these codes.
 */
package nortaDex;

public class ConfUserData {
    public boolean m_bMuteByServer;                                                                // 是否被服务器静音
    public boolean m_bAudioMute;                                                                // 麦克风是否静音
    public boolean m_bMuteVideoByServer;                                                        //是否服务器关闭摄像头
    public boolean m_bMuteSpeakerByServer;                                                        //是否服务器关闭扬声器
    public boolean m_bShareVideo;                                                                // 是否正在共享
    public boolean m_bShareSend;                                                                // 是否发送
    public boolean m_bLecturer;                                                                    // 是否在主讲会场列表
    public boolean m_bRequestSpeak;                                                                // 是否在举手列表
    public int m_iStaJoin;                                                                        // 加入状态
    public String m_strId;                                                                        // 标识
    public String m_strName;                                                                    // 名称
    public String m_strRpcId;                                                                    // 参会者Rpcid
    public int m_iUserProtocol;                                                                    // 用户呼叫协议
    public String m_strUri;                                                                        // 用户URI
    public int m_iRoleUser;                                                                        // 与会者角色
    public int m_nAudioId;
    public int m_nVideoId;
    public String m_strUserIP;                                                          //与会者IP

    public int m_iMemberJoinConfType;                                                            //与会者加入会议类型
    public String m_strUserUID;                                                          //用户的UID
    public String m_strMediumServerType;                                                     //转叫时用户挂接的服务器类型
    /**
     * These values do not follow their listing order: CONNECTED is 0, DISCONNECTED 1, PREPARE 2
     * and ON_HOLD 3. A zero int therefore reads as CJS_CONNECTED, not as an unset state, so
     * compare with the constants rather than by order.
     */
    public static final int CJS_PREPARE = 2;                                    // 准备状态
    public static final int CJS_CONNECTED = 0;                                    // 已经参见会议状态
    public static final int CJS_DISCONNECTED = 1;                                    // 断开参见会议状态
    public static final int CJS_ON_HOLD = 3;                                        // 保留呼叫状态

    /**
     * Zero is NONE here, the same value an int field holds before anything is assigned.
     */
    public static final int UPT_NONE = 0;
    public static final int UPT_SIP = 1;
    public static final int UPT_H323 = 2;


    /**
     * Zero is CUR_NONE, and 1 to 3 name the three roles.
     */
    public static final int CUR_NONE = 0;
    public static final int CUR_PRESENTER = 1;  //主持人
    public static final int CUR_ATTENDEE = 2;  //与会者
    public static final int CUR_CASTVIEWER = 3; //旁听者

    /**
     * Zero is CMT_UNKNOWN. 1 to 3 are the named kinds, with CMT_OTHER covering other third
     * parties.
     */
    public static final int CMT_UNKNOWN = 0;            //未知
    public static final int CMT_APOLLO = 1;              //Apollo
    public static final int CMT_OTHER = 2;              //其它第三方
    public static final int CMT_RTMP = 3;              //RTMP

}
