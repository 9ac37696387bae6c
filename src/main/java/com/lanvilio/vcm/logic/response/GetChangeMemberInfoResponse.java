/*
 * Holds a two-part response: a Result with an outcome code, type and description, and a Body
 * holding a list of per-member records. Each MemberInfoList entry gathers a member's identifiers,
 * mute and share flags, media ids, role, join state, protocol and an optional list of department
 * entries. Every field is set and read only through plain getters and setters with no checks, so
 * the string fields that have matching constants accept any text.
 */
package com.lanvilio.vcm.logic.response;

import com.lanvilio.vcm.logic.common.Model;

import java.util.ArrayList;

public class GetChangeMemberInfoResponse extends Model {
    /**
     * Result and Body are both null until their setters run, so readers must null-check before
     * calling into either.
     */
    private Result result;
    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Declared inside this response, so it is a distinct type from the same-shaped Result in the
     * other response classes. Code that handles several responses cannot share one parameter type
     * for it.
     */
    public static class Result extends Model {
        /**
         * Reads 0 when never set, which cannot be told apart from an explicit 0.
         */
        private int errorCode;
        private String operateID;
        /**
         * Any text is kept here, not only the resultType constants. Test it with a call such as
         * TYPE_RESULTTYPE_SUCCESS.equals(getType()), which returns false instead of throwing when
         * type is null.
         */
        private String type;
        private String errorDesc;
        /**
         * Holds the name of errorCode's Java type as text; it is not a possible error code.
         */
        public static final String ERRORCODE_INT = "int";
        public static final String TYPE_RESULTTYPE_SUCCESS = "resultType::SUCCESS";
        public static final String TYPE_RESULTTYPE_FAIL = "resultType::FAIL";
        public static final String TYPE_RESULTTYPE_WAIT = "resultType::WAIT";

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOperateID() {
            return operateID;
        }

        public void setOperateID(String operateID) {
            this.operateID = operateID;
        }

        public String getErrorDesc() {
            return errorDesc;
        }

        public void setErrorDesc(String errorDesc) {
            this.errorDesc = errorDesc;
        }
    }

    public static class Body extends Model {
        /**
         * Null, not empty, until setMemberInfoList runs. The getter hands back the stored list
         * itself, so edits to it change this Body.
         */
        private ArrayList<MemberInfoList> memberInfoList;

        public ArrayList<MemberInfoList> getMemberInfoList() {
            return memberInfoList;
        }

        public void setMemberInfoList(ArrayList<MemberInfoList> memberInfoList) {
            this.memberInfoList = memberInfoList;
        }

        /**
         * One instance describes one member; Body keeps these records in memberInfoList.
         */
        public static class MemberInfoList extends Model {
            /**
             * The boolean fields of this class default to false, so a record with a flag left
             * unset reads as not muted, not sharing and so on.
             */
            private boolean bMuteVideoByServer;
            /**
             * strUri, strNumber, strName and strUserIP are free text kept exactly as set, and null
             * when absent.
             */
            private String strUri;
            private boolean bAudioMute;
            private String strNumber;
            private boolean bShareVideo;
            /**
             * iInLobbyIndex, nVideoId and nAudioId default to 0 when unset, so a 0 here cannot
             * show that a value was really sent.
             */
            private int iInLobbyIndex;
            /**
             * id, strId and strUserUID are three separate strings; nothing here links them or
             * checks them against each other.
             */
            private String id;
            /**
             * Matching EMEMBERJOINCONFTYPE_ constants exist, but the setter stores any string.
             */
            private String eMemberJoinConfType;
            private boolean bMuteByServer;
            private boolean bMuteSpeakerByServer;
            private boolean bRequestSpeak;
            /**
             * Null until set; each ListDepart pairs a name with an i18nKey string.
             */
            private ArrayList<ListDepart> listDepart;
            /**
             * Matching ROLEUSER_ constants exist; the setter does not enforce them.
             */
            private String roleUser;
            private boolean bDataMe;
            private int nVideoId;
            private String strUserIP;
            private boolean bLecturer;
            private String strMediumServerType;
            private String strUserUID;
            /**
             * Matching STAJOIN_ constants cover four join states. A missing value stays null
             * rather than falling back to any of them.
             */
            private String staJoin;
            private String strId;
            private boolean bShareSend;
            private int nAudioId;
            private String strName;
            /**
             * The matching EUSERPROTOCOL_ constants include UPT_NONE as a distinct value, so null
             * (unset) and UPT_NONE are two different states to check for.
             */
            private String eUserProtocol;
            /**
             * Each _INT constant names the Java type of its field as text, not a value the field
             * can take.
             */
            public static final String IINLOBBYINDEX_INT = "int";
            public static final String NVIDEOID_INT = "int";
            public static final String NAUDIOID_INT = "int";
            public static final String ROLEUSER_CUR_PRESENTER = "CUR_PRESENTER";
            public static final String ROLEUSER_CUR_ATTENDEE = "CUR_ATTENDEE";
            public static final String ROLEUSER_CUR_CASTVIEWER = "CUR_CASTVIEWER";
            public static final String STAJOIN_CJS_PREPARE = "CJS_PREPARE";
            public static final String STAJOIN_CJS_ON_HOLD = "CJS_ON_HOLD";
            public static final String STAJOIN_CJS_CONNECTED = "CJS_CONNECTED";
            public static final String STAJOIN_CJS_DISCONNECTED = "CJS_DISCONNECTED";
            public static final String EMEMBERJOINCONFTYPE_CMT_RTMP = "CMT_RTMP";
            public static final String EMEMBERJOINCONFTYPE_CMT_APOLLO = "CMT_APOLLO";
            public static final String EMEMBERJOINCONFTYPE_CMT_OTHER = "CMT_OTHER";
            public static final String EMEMBERJOINCONFTYPE_CMT_UNKNOWN = "CMT_UNKNOWN";
            public static final String EUSERPROTOCOL_UPT_H323 = "UPT_H323";
            public static final String EUSERPROTOCOL_UPT_SIP = "UPT_SIP";
            public static final String EUSERPROTOCOL_UPT_NONE = "UPT_NONE";

            public boolean getBMuteVideoByServer() {
                return bMuteVideoByServer;
            }

            public void setBMuteVideoByServer(boolean bMuteVideoByServer) {
                this.bMuteVideoByServer = bMuteVideoByServer;
            }

            public String getStrUri() {
                return strUri;
            }

            public void setStrUri(String strUri) {
                this.strUri = strUri;
            }

            public boolean getBAudioMute() {
                return bAudioMute;
            }

            public void setBAudioMute(boolean bAudioMute) {
                this.bAudioMute = bAudioMute;
            }

            public String getStrNumber() {
                return strNumber;
            }

            public void setStrNumber(String strNumber) {
                this.strNumber = strNumber;
            }

            public boolean getBShareVideo() {
                return bShareVideo;
            }

            public void setBShareVideo(boolean bShareVideo) {
                this.bShareVideo = bShareVideo;
            }

            public int getIInLobbyIndex() {
                return iInLobbyIndex;
            }

            public void setIInLobbyIndex(int iInLobbyIndex) {
                this.iInLobbyIndex = iInLobbyIndex;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getEMemberJoinConfType() {
                return eMemberJoinConfType;
            }

            public void setEMemberJoinConfType(String eMemberJoinConfType) {
                this.eMemberJoinConfType = eMemberJoinConfType;
            }

            public boolean getBMuteByServer() {
                return bMuteByServer;
            }

            public void setBMuteByServer(boolean bMuteByServer) {
                this.bMuteByServer = bMuteByServer;
            }

            public boolean getBMuteSpeakerByServer() {
                return bMuteSpeakerByServer;
            }

            public void setBMuteSpeakerByServer(boolean bMuteSpeakerByServer) {
                this.bMuteSpeakerByServer = bMuteSpeakerByServer;
            }

            public boolean getBRequestSpeak() {
                return bRequestSpeak;
            }

            public void setBRequestSpeak(boolean bRequestSpeak) {
                this.bRequestSpeak = bRequestSpeak;
            }

            public String getRoleUser() {
                return roleUser;
            }

            public void setRoleUser(String roleUser) {
                this.roleUser = roleUser;
            }

            public boolean getBDataMe() {
                return bDataMe;
            }

            public void setBDataMe(boolean bDataMe) {
                this.bDataMe = bDataMe;
            }

            public int getNVideoId() {
                return nVideoId;
            }

            public void setNVideoId(int nVideoId) {
                this.nVideoId = nVideoId;
            }

            public String getStrUserIP() {
                return strUserIP;
            }

            public void setStrUserIP(String strUserIP) {
                this.strUserIP = strUserIP;
            }

            public boolean getBLecturer() {
                return bLecturer;
            }

            public void setBLecturer(boolean bLecturer) {
                this.bLecturer = bLecturer;
            }

            public String getStrMediumServerType() {
                return strMediumServerType;
            }

            public void setStrMediumServerType(String strMediumServerType) {
                this.strMediumServerType = strMediumServerType;
            }

            public String getStrUserUID() {
                return strUserUID;
            }

            public void setStrUserUID(String strUserUID) {
                this.strUserUID = strUserUID;
            }

            public String getStaJoin() {
                return staJoin;
            }

            public void setStaJoin(String staJoin) {
                this.staJoin = staJoin;
            }

            public String getStrId() {
                return strId;
            }

            public void setStrId(String strId) {
                this.strId = strId;
            }

            public boolean getBShareSend() {
                return bShareSend;
            }

            public void setBShareSend(boolean bShareSend) {
                this.bShareSend = bShareSend;
            }

            public int getNAudioId() {
                return nAudioId;
            }

            public void setNAudioId(int nAudioId) {
                this.nAudioId = nAudioId;
            }

            public String getStrName() {
                return strName;
            }

            public void setStrName(String strName) {
                this.strName = strName;
            }

            public String getEUserProtocol() {
                return eUserProtocol;
            }

            public void setEUserProtocol(String eUserProtocol) {
                this.eUserProtocol = eUserProtocol;
            }

            /**
             * Returns the stored list itself, or null when unset, so callers that iterate it must
             * guard against null.
             */
            public ArrayList<ListDepart> getListDepart() {
                return listDepart;
            }

            public void setListDepart(ArrayList<ListDepart> listDepart) {
                this.listDepart = listDepart;
            }

            /**
             * Nested inside MemberInfoList, so outside code refers to it as
             * GetChangeMemberInfoResponse.Body.MemberInfoList.ListDepart.
             */
            public static class ListDepart extends Model {
                private String name;
                /**
                 * Stored as given; this class does not look the key up or tie it to name.
                 */
                private String i18nKey;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getI18nKey() {
                    return i18nKey;
                }

                public void setI18nKey(String i18nKey) {
                    this.i18nKey = i18nKey;
                }
            }
        }
    }
}
