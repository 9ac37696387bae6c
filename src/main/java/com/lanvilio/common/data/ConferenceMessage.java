/*
 * Mutable record for one conference event: a type string, the name and number involved, an
 * optional error code and error text, a list of department names, and time, index and header-flag
 * fields. No method here links the fields to one another. The class only stores what callers set
 * and returns the same references, not copies. The MSG_TYPE constants list the type values defined
 * here, but setMsgType accepts any string.
 */
package com.lanvilio.common.data;

import java.util.ArrayList;

public class ConferenceMessage {

    /**
     * These are plain String values, so a comparison against getMsgType needs equals rather than
     * ==. Changing a literal changes which incoming type strings match it.
     */
    public static final String MSG_TYPE_JOIN_CONFERENCE = "joinConf";
    public static final String MSG_TYPE_LEAVE_CONFERENCE = "leaveConf";
    public static final String MSG_TYPE_JOIN_LOBBY = "joinLobby";
    public static final String MSG_TYPE_REMOVE_FROM_CONFERENCE = "removedFromConf";
    public static final String MSG_TYPE_SELF_JOIN_LOBBY = "selfJoinLobby";
    public static final String MSG_TYPE_CONFERENCE_END_BY_MODERATOR = "confEndedByModerator";
    public static final String MSG_TYPE_MUTED_BY_MODERATOR = "mutedByModerator";
    public static final String MSG_TYPE_UNMUTED_BY_MODERATOR = "unmutedByModerator";
    public static final String MSG_TYPE_SENDING_SPEAKING = "sendingSpeaking";
    public static final String MSG_TYPE_CANCEL_SPEAKING = "cancelledSpeaking";
    public static final String MSG_TYPE_SPEAKING_ALLOWED = "speakingBeAllowed";
    public static final String MSG_TYPE_SPEAKING_REFUSED = "speakingBeRefused";
    public static final String MSG_TYPE_BLOCKED_BY_MODERATOR = "blockedByModerator";
    public static final String MSG_TYPE_UNBLOCKED_BY_MODERATOR = "unblockedByModerator";
    public static final String MSG_TYPE_SET_AS_LECTURER = "setAsLecturer";
    public static final String MSG_TYPE_LECTURER_CANCEL = "lecturerBeCancelled";
    public static final String MSG_TYPE_SET_AS_MODERATOR = "setAsModerator";
    public static final String MSG_TYPE_INVITED_TO_CONFERENCE = "invitedToConf";
    public static final String MSG_TYPE_SET_AS_GUEST = "setAsGuest";
    public static final String MSG_TYPE_MOVE_CONF_TO_LOBBY = "moveConfToLobby";
    public static final String MSG_TYPE_MOVE_OTHER_CONF_TO_LOBBY = "moveOtherConfToLobby";
    public static final String MSG_TYPE_ALLOW_LOBBY_TO_CONF = "allowLobbyToConf";
    public static final String MSG_TYPE_ALLOW_OTHER_LOBBY_TO_CONF = "allowOtherLobbyToConf";
    public static final String MSG_TYPE_INVITED_FAILED = "inviteFailed";

    /**
     * Set only through setBornTime. Nothing here converts it or reads it together with
     * mHeaderTime.
     */
    private long mBornTime;
    /**
     * Stored separately from mBornTime, so setting one never updates the other.
     */
    private boolean mHeaderTime;
    private int mIndex;
    /**
     * Department names as plain strings, unlike MeetMember, whose department entries also carry an
     * i18n key. The list is null until set, and getDepart hands back this same list.
     */
    private ArrayList<String> mDepart;
    private String mMsgType;
    private String mName;
    /**
     * The error code is kept as a String, not a number. Both error fields stay null unless a
     * setter is called.
     */
    private String mErrorCode;
    private String mErrorInfo;
    private String mNumber;


    public boolean isHeaderTime() {
        return mHeaderTime;
    }

    public void setHeaderTime(boolean headerTime) {
        mHeaderTime = headerTime;
    }

    public long getBornTime() {
        return mBornTime;
    }

    public void setBornTime(long bornTime) {
        mBornTime = bornTime;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public ArrayList<String> getDepart() {
        return mDepart;
    }

    public void setDepart(ArrayList<String> depart) {
        mDepart = depart;
    }

    public String getMsgType() {
        return mMsgType;
    }

    public void setMsgType(String msgType) {
        mMsgType = msgType;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        mErrorInfo = errorInfo;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        mNumber = number;
    }
}
