/*
 * Conference participant held as public mutable fields: identity strings, role, join state and
 * member type, compared against the string constants here, plus audio and video media ids and
 * flags for mute, share, speaking requests and lecturer. isPresenter is the only logic, and it
 * reads only the role.
 */
package com.lanvilio.common.data;

import java.util.ArrayList;

/**
 * 与会对象
 */
public class MeetMember extends SelectableModel {

    /**
     * 成员类型
     */
    public static final String MEMBER_TYPE_UNKNOWN = "CMT_UNKNOWN";
    public static final String MEMBER_TYPE_APOLLO = "CMT_APOLLO";
    public static final String MEMBER_TYPE_RTMP = "CMT_RTMP";
    public static final String MEMBER_TYPE_OTHER = "CMT_OTHER";

    /**
     * 成员状态
     */
    public static final String JOIN_STATE_PREPARE = "CJS_PREPARE";
    public static final String JOIN_STATE_CONNECTED = "CJS_CONNECTED";
    public static final String JOIN_STATE_ON_HOLD = "CJS_ON_HOLD";
    public static final String JOIN_STATE_DISCONNECTED = "CJS_DISCONNECTED";

    /**
     * 成员职责
     */
    public static final String ROLE_PRESENTER = "CUR_PRESENTER";
    public static final String ROLE_ATTENDEE = "CUR_ATTENDEE";

    public String id;
    public String name;
    public String number;

    public int index;
    /**
     * Each entry carries a name and an i18n key, unlike ConferenceMessage's plain string list.
     */
    public ArrayList<MeetMember.Department> depart;
    public String confMemberType;  //!<与会对象类型
    public String staffId;         //!<用户id
    public String role;            //!<与会职责
    public String uri;
    public String staJoin;         //!<参会状态
    public boolean shareSend;      //!<共享状态
    public boolean isTalking;      //!<发言状态
    public boolean audioMute;      //!<音频状态
    public int audioId;            //!<音频MediaId
    public int videoId;            //!<视频MediaId
    public boolean muteSpeakerByServer;  //是否被服务器静音
    public boolean audioMuteByServer;    //是否被服务器静音
    public boolean muteVideoByServer;    //是否被服务器关闭视频
    public boolean requestSpeak;   //是否请求发言
    public boolean lecturer;       //是否主讲人
    public boolean shareVideo;     //是否共享辅流
    public boolean dataMe;         //!<是否自己

    /**
     * Exact, case-sensitive match against ROLE_PRESENTER. A null role gives false rather than an
     * exception, because equals is called on the constant.
     */
    public boolean isPresenter() {
        return ROLE_PRESENTER.equals(role);
    }

    /**
     * Bare pair of public fields with no behaviour of its own.
     */
    public static class Department {
        public String i18nKey;    //!<国际化key
        public String name;        //!<部门名称
    }
}
