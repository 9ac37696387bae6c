/*
 * Carries everything needed to start a call or join a meeting, and is passed between processes as
 * a Parcelable. Instances come from create(), which fills defaults, or from the eight-argument
 * form, which takes the core fields and stores the entity as the server; the other fields are
 * filled afterward through setters. writeToParcel and CREATOR.createFromParcel handle the fields
 * in one fixed order, so a new field must be inserted at the same position in both. toString masks
 * the password, and getLog reuses it.
 */
package com.lanvilio.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CallParams implements Parcelable {
    public static final int CALL_TYPE_AUTO = 0;
    public static final int CALL_TYPE_CLOUD = 1;
    public static final int CALL_TYPE_SIP_H323 = 2;
    public static final int CALL_TYPE_CREATE_MEETING = 3;
    public static final int CALL_TYPE_JOIN_MEETING = 4;
    public static final int CALL_TYPE_JOIN_MEETING_BY_ID = 5;
    /**
     * These protocol values differ from AccountConstant, where auto is 0; here auto is 3 while
     * H.323 and SIP keep 1 and 2.
     */
    public static final int PROTOCOL_AUTO = 3;
    public static final int PROTOCOL_H323 = 1;
    public static final int PROTOCOL_SIP = 2;
    private String number;
    private int callType;
    private int protocol;
    private boolean isRecall;
    private int accountId;
    private boolean isVideoCall;
    private boolean isMakeByMe;
    private String server;
    private String serverType;
    private List<String> memberList;
    private String uri;
    private String subject;
    private String meetingId;
    private String nickName;
    private String password;
    private boolean openCamera;
    private boolean openMic;


    /**
     * Defaults used by create() and by CREATOR: empty number, auto call type and protocol, account
     * -1, video on, and the call made by this side. The other strings stay null, and camera and
     * mic start false.
     */
    private CallParams() {
        this.number = "";
        this.callType = CALL_TYPE_AUTO;
        this.protocol = PROTOCOL_AUTO;
        this.isRecall = false;
        this.accountId = -1;
        this.isVideoCall = true;
        this.isMakeByMe = true;
    }

    /**
     * Passes straight to the public constructor, so currentEntity ends up in the server field.
     */
    public static CallParams create(String number, int callType, int protocol,
                                    boolean isRecall, int accountId,
                                    boolean isVideoCall, boolean isMakeByMe, String currentEntity) {
        return new CallParams(number, callType, protocol, isRecall,
                accountId, isVideoCall, isMakeByMe, currentEntity);
    }

    public static CallParams create() {
        return new CallParams();
    }

    /**
     * Logs the full toString, in which the password field is masked.
     */
    public String getLog() {
        return toString();
    }

    @Override
    public String toString() {
        // The password prints as null when unset and as six asterisks otherwise, so logs show
        // whether one was given but never its value.
        return "com.lanvilio.common.data.CallParams{" +
                "number='" + number + '\'' +
                ", callType=" + callType +
                ", protocol=" + protocol +
                ", isRecall=" + isRecall +
                ", accountId=" + accountId +
                ", isVideoCall=" + isVideoCall +
                ", isMakeByMe=" + isMakeByMe +
                ", server='" + server + '\'' +
                ", serverType='" + serverType + '\'' +
                ", memberList=" + memberList +
                ", uri='" + uri + '\'' +
                ", subject='" + subject + '\'' +
                ", meetingId='" + meetingId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", password='" + (password == null ? null : "******") + '\'' +
                ", openCamera=" + openCamera +
                ", openMic=" + openMic +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.number);
        dest.writeInt(this.callType);
        dest.writeInt(this.protocol);
        // Booleans are written as 1 or 0 ints, and the reader treats only 1 as true.
        dest.writeInt(this.isRecall ? 1 : 0);
        dest.writeInt(this.accountId);
        dest.writeInt(this.isVideoCall ? 1 : 0);
        dest.writeInt(this.isMakeByMe ? 1 : 0);
        dest.writeString(this.server);
        dest.writeString(this.serverType);
        dest.writeStringList(memberList);
        dest.writeString(uri);
        dest.writeString(subject);
        dest.writeString(meetingId);
        dest.writeString(nickName);
        dest.writeString(password);
        dest.writeInt(openCamera ? 1 : 0);
        dest.writeInt(openMic ? 1 : 0);
    }

    /**
     * Leaves serverType, memberList, uri, subject, meetingId, nickName and password null and both
     * openCamera and openMic false; none of the private constructor's defaults apply here.
     */
    public CallParams(String number, int callType,
                      int protocol,
                      boolean isRecall, int accountId,
                      boolean isVideoCall, boolean isMakeByMe, String entity) {
        this.number = number;
        this.callType = callType;
        this.protocol = protocol;
        this.isRecall = isRecall;
        this.accountId = accountId;
        this.isVideoCall = isVideoCall;
        this.isMakeByMe = isMakeByMe;
        this.server = entity;
    }

    public String getNumber() {
        return number;
    }

    public int getCallType() {
        return callType;
    }

    public int getProtocol() {
        return protocol;
    }

    public boolean isRecall() {
        return isRecall;
    }

    public int getAccountId() {
        return accountId;
    }

    public boolean isVideoCall() {
        return isVideoCall;
    }

    public boolean isMakeByMe() {
        return isMakeByMe;
    }

    public String getServer() {
        return server;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * This setter and the next seven return this, so they can be chained; the other setters return
     * void.
     */
    public CallParams setNumber(String number) {
        this.number = number;
        return this;
    }

    public CallParams setCallType(int callType) {
        this.callType = callType;
        return this;
    }

    public CallParams setProtocol(int protocol) {
        this.protocol = protocol;
        return this;
    }

    public CallParams setRecall(boolean recall) {
        isRecall = recall;
        return this;
    }

    public CallParams setAccountId(int accountId) {
        this.accountId = accountId;
        return this;
    }

    public CallParams setVideoCall(boolean videoCall) {
        isVideoCall = videoCall;
        return this;
    }

    public CallParams setMakeByMe(boolean makeByMe) {
        isMakeByMe = makeByMe;
        return this;
    }

    /**
     * Stores the entity as server, the same way the constructor treats its last argument.
     */
    public CallParams setServer(String entity) {
        this.server = entity;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<String> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<String> memberList) {
        this.memberList = memberList;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isOpenCamera() {
        return openCamera;
    }

    public void setOpenCamera(boolean openCamera) {
        this.openCamera = openCamera;
    }

    public boolean isOpenMic() {
        return openMic;
    }

    public void setOpenMic(boolean openMic) {
        this.openMic = openMic;
    }

    public String getServerType() {
        return serverType;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public static final Creator<CallParams> CREATOR = new Creator<CallParams>() {
        @Override
        public CallParams createFromParcel(Parcel source) {
            // Starts from the private constructor's defaults, then overwrites every field from the
            // parcel in the order writeToParcel wrote them.
            CallParams callParams = new CallParams();
            callParams.setNumber(source.readString());
            callParams.setCallType(source.readInt());
            callParams.setProtocol(source.readInt());
            callParams.setRecall(source.readInt() == 1);
            callParams.setAccountId(source.readInt());
            callParams.setVideoCall(source.readInt() == 1);
            callParams.setMakeByMe(source.readInt() == 1);
            callParams.setServer(source.readString());
            callParams.setServerType(source.readString());

            // The list is created empty first because readStringList fills a list the caller
            // supplies rather than returning a new one.
            callParams.setMemberList(new ArrayList<>());
            source.readStringList(callParams.getMemberList());

            callParams.setUri(source.readString());
            callParams.setSubject(source.readString());
            callParams.setMeetingId(source.readString());
            callParams.setNickName(source.readString());
            callParams.setPassword(source.readString());
            callParams.setOpenCamera(source.readInt() == 1);
            callParams.setOpenMic(source.readInt() == 1);
            return callParams;
        }

        @Override
        public CallParams[] newArray(int size) {
            return new CallParams[size];
        }
    };
}
