/*
 * Builds the request for joinInConference. Its Param gathers a subject, a caller uri, strEntity,
 * strConferenceNumber, a list of invited members and a video flag, and is attached with setParam.
 * The method string is fixed from the constant. Nothing in the class fills in defaults or checks
 * the fields.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

import java.util.ArrayList;

public class JoinInConferenceRequest extends Model {
    public static final String METHOD_JOININCONFERENCE = "joinInConference";

    private String method = METHOD_JOININCONFERENCE;

    private Param param;

    public String getMethod() {
        return method;
    }

    public Param getParam() {
        return param;
    }

    public void setParam(Param param) {
        this.param = param;
    }

    public static class Param extends Model {
        private String strSubject; //显示名称
        private String strUri; //主叫号码
        /**
         * strEntity and strConferenceNumber are stored as given and default to null like the other
         * strings.
         */
        private String strEntity;
        private String strConferenceNumber;
        /**
         * Null until set. setListInviteMember keeps the caller's list itself, so later edits to
         * that list change this request. bVideoCall defaults to false.
         */
        private ArrayList<String> listInviteMember; //邀请成员列表
        private boolean bVideoCall; //呼叫是否带视频

        public String getStrSubject() {
            return strSubject;
        }

        public void setStrSubject(String mStrSubject) {
            strSubject = mStrSubject;
        }

        public String getStrUri() {
            return strUri;
        }

        public void setStrUri(String mStrUri) {
            strUri = mStrUri;
        }

        public String getStrEntity() {
            return strEntity;
        }

        public void setStrEntity(String mStrEntity) {
            strEntity = mStrEntity;
        }

        public String getStrConferenceNumber() {
            return strConferenceNumber;
        }

        public void setStrConferenceNumber(String mStrConferenceNumber) {
            strConferenceNumber = mStrConferenceNumber;
        }

        public boolean getBVideoCall() {
            return bVideoCall;
        }

        public void setBVideoCall(boolean mBVideoCall) {
            bVideoCall = mBVideoCall;
        }

        public ArrayList<String> getListInviteMember() {
            return listInviteMember;
        }

        public void setListInviteMember(ArrayList<String> mListInviteMember) {
            listInviteMember = mListInviteMember;
        }
    }
}
