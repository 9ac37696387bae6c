/*
 * Plain data holder for one conference as the client sees it: its identity and addresses, who
 * joined and left last, the invitation and member lists, pending join requests, and the local
 * user's own record in me. The nested MeetingMember carries one participant's role, join state and
 * mute flags, and RequestJoinUser carries one pending request. Every field is public and set
 * directly by callers, and no method checks or links the values; the toString overrides only
 * format the state for logs.
 */
package com.lanvilio.common.data;

import java.util.Arrays;

public class MeetingSession {
    /**
     * 加入会议的方式，0未定义 1临时会议 2已约会议 3演示者方式
     */
    public static final int CP_UNKOWN = 0;
    /**
     * Values for conferencePattern; 0 is also the int default, so a new session reads as CP_UNKOWN
     * until the pattern is assigned.
     */
    public static final int CP_ADHOC = 1;
    public static final int CP_DEFAULT = 2;
    public static final int CP_DEMONSTRATOR = 3;

    /*角色：主持人，参会者*/
    public static final int ROLE_NONE = 0;
    /**
     * Session-level roles; MeetingMember declares its own role constants with the same values 0 to
     * 2 and adds ROLE_CASTVIEWER as 3.
     */
    public static final int ROLE_PRESENTER = 1;
    public static final int ROLE_ATTENDEE = 2;

    /*当前用户变化：当前用户角色变化/静音状态/主讲变化/地板变化/镜像视频静音状态变化/共享演示者状态变化*/
    public static final int CUU_NONE = 0x00;
    /**
     * Each CUU flag is a distinct bit, so several changes can be ORed into one int and tested with
     * &; for example CUU_MUTE_STATE_CHANGED | CUU_NAME_CHANGED is 0x001 | 0x100 = 0x101, and 0x101
     * & CUU_ROLE_STATE_CHANGED is 0, meaning the role did not change.
     */
    public static final int CUU_MUTE_STATE_CHANGED = 0x01;
    public static final int CUU_ROLE_STATE_CHANGED = 0x01 << 1;
    public static final int CUU_LECTURER_STATE_CHANGED = 0x01 << 2;
    public static final int CUU_FLOOR_STATE_CHANGED = 0x01 << 3;
    public static final int CUU_MUTE_VEDIO_STATE_CHANGED = 0x01 << 4;
    public static final int CUU_SHARE_ACTIVE_STATE_CHANGED = 0x01 << 5;
    public static final int CUU_SHARE_DIRECTION_CHANGED = 0x01 << 6;
    public static final int CUU_MUTE_AUDIO_CHANGED = 0x01 << 7;
    public static final int CUU_NAME_CHANGED = 0x01 << 8;
    public static final int CUU_NUMBER_CHANGED = 0x01 << 9;
    public static final int CUU_DEPARTMENT_CHANGED = 0x01 << 10;
    /**
     * Highest flag so far, 1 << 11 = 2048; all twelve flags fit in the low 12 bits, and new ones
     * stay positive up to 1 << 30.
     */
    public static final int CUU_MUTE_BY_SERVER_CHANGED = 0x01 << 11;
    public String organizer; // 主持人showName
    /**
     * 最后加入会议的会议人
     */
    public String lastJoinedUser;
    /**
     * 最后加入会议的会议人id
     */
    public String lastJoinedUserId;
    /**
     * 最后离开会议的会议人
     */
    public String lastLeaveUser;

    /**
     * 最后离开会议的会议人id
     */
    public String lastLeaveUserId;
    /**
     * 会议主题
     */
    public String subject;
    /**
     * 会议唯一标识符
     */
    public String number;
    public String uri;
    public String mcuUri;
    /**
     * 主持人的唯一编号,主持人的rpid+主持人的sip号码+r
     */
    public String organizerUri;
    /**
     * 邀请者
     */

    public String inviter;
    public String joinPassword; //入会密码
    /**
     * The local user's own member record; it is null until assigned, and toString prints it
     * through MeetingMember.toString.
     */
    public MeetingMember me;
    public String[] inviteMemberList;
    public String[] listMember;
    public String organizerStaffId;
    public int conferencePattern;// 加入会议的方式，0未定义 1临时会议 2已约会议 3演示者方式
    /**
     * Pending requests to join, each an int session id with a user name; like the other arrays it
     * may be null.
     */
    public RequestJoinUser[] requstJoinList;

    @Override
    public String toString() {
        // Arrays.toString prints the array contents instead of the array identity, and prints
        // "null" for a null array, so unset lists log as null.
        return "MeetingSession{" +
                "lastJoinedUser='" + lastJoinedUser + '\'' +
                ", lastJoinedUserId='" + lastJoinedUserId + '\'' +
                ", lastLeaveUser='" + lastLeaveUser + '\'' +
                ", lastLeaveUserId='" + lastLeaveUserId + '\'' +
                ", subject='" + subject + '\'' +
                ", number='" + number + '\'' +
                ", uri='" + uri + '\'' +
                ", mcuUri='" + mcuUri + '\'' +
                ", organizerUri='" + organizerUri + '\'' +
                ", organizer='" + organizer + '\'' +
                ", inviter='" + inviter + '\'' +
                ", joinPassword='" + joinPassword + '\'' +
                ", me=" + me +
                ", inviteMemberList=" + Arrays.toString(inviteMemberList) +
                ", listMember=" + Arrays.toString(listMember) +
                ", conferencePattern=" + conferencePattern +
                ", requstJoinList=" + Arrays.toString(requstJoinList) +
                '}';
    }

    public static class MeetingMember {
        /*用户身份*/
        public static final int ROLE_NONE = 0;
        public static final int ROLE_PRESENTER = 1;
        public static final int ROLE_ATTENDEE = 2;
        public static final int ROLE_CASTVIEWER = 3;

        /*用户会议状态*/
        public static final int STATE_CONNECTED = 0;
        public static final int STATE_DISCONNECTED = 1; // 待接入
        public static final int STATE_PREPARE = 2;
        public static final int STATE_ON_HOLD = 3; // 稍后加入

        public int role; // 用户角色：主讲，主持，云视讯用户
        public int joinState; // 入会状态，0已入会，1未入会，2准备加入，3稍后加入
        public String name; // 显示名字
        public String uri;
        public String id;
        public int audioId; // 音频 id
        public boolean audioMute;// 音频状态
        public boolean requestSpeak; // 是否申请主讲
        public boolean muteByServer; //是否被服务器禁麦
        public boolean lecturer; // 是否是主讲人
        public boolean muteSpeakerByServer;//是否被服务器禁止发起声音
        public String staffId;
        public String rpcId;

        @Override
        public String toString() {
            return "com.lanvilio.common.data.MeetingSession.MeetingMember{" +
                    "role=" + role +
                    ", joinState=" + joinState +
                    ", name='" + name + '\'' +
                    ", uri='" + uri + '\'' +
                    ", id='" + id + '\'' +
                    ", audioId=" + audioId +
                    ", audioMute=" + audioMute +
                    ", requestSpeak=" + requestSpeak +
                    ", muteByServer=" + muteByServer +
                    ", lecturer=" + lecturer +
                    ", muteSpeakerByServer=" + muteSpeakerByServer +
                    ", staffId=" + staffId +
                    '}';
        }
    }

    /**
     * One pending join request, as listed in requstJoinList.
     */
    public static class RequestJoinUser {
        public int sessionId;
        public String userName;

        @Override
        public String toString() {
            return "RequestJoinUser{" +
                    "sessionId=" + sessionId +
                    ", userName='" + userName + '\'' +
                    '}';
        }
    }
}
