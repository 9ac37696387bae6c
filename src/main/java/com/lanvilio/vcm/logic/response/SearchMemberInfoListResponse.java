/*
 * Holds the reply to a member-list search as plain data: a Result with the operation's status and
 * error details, and a Body with a list of member entries, each carrying its own list of
 * department entries. Every class extends Model and has only fields, accessors and string
 * constants, with no logic of its own. When it is read through YSonUtil's Gson, each JSON key
 * binds to a field with exactly the same name. The JSON must therefore nest the same way: body,
 * then memberInfoList, then listDepart.
 */
package com.lanvilio.vcm.logic.response;

import com.lanvilio.vcm.logic.common.Model;

import java.util.ArrayList;

/**
 * Top-level reply object. Either part is null when the JSON lacks its key, so a caller reading
 * getBody().getMemberInfoList() must check both levels.
 */
public class SearchMemberInfoListResponse extends Model{

    private Body body;

    private Result result;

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
     * Status block of the reply. Gson fills operateID, errorCode, type and errorDesc by exact
     * field name, so renaming one of these fields means it is no longer filled, and no error is
     * raised.
     */
    public static class Result extends Model {

        /**
         * Candidate values for type. The prefix is part of the string, so a comparison must use
         * the full text, such as "resultType::SUCCESS". Nothing in this class checks that type
         * holds one of them.
         */
        public static final String TYPE_RESULTTYPE_FAIL = "resultType::FAIL";
        public static final String TYPE_RESULTTYPE_WAIT = "resultType::WAIT";
        public static final String TYPE_RESULTTYPE_SUCCESS = "resultType::SUCCESS";

        /**
         * Holds the literal text "int", not an error code value; errorCode itself is an int field.
         */
        public static final String ERRORCODE_INT = "int";

        private String operateID;

        /**
         * Stays 0 when the JSON has no errorCode key, because a missing primitive keeps its
         * default value.
         */
        private int errorCode;

        private String type;

        private String errorDesc;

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

    /**
     * Payload block. memberInfoList is declared with its element type, so Gson builds a
     * MemberInfoList object for each array element instead of generic maps.
     */
    public static class Body extends Model {

        private ArrayList<MemberInfoList> memberInfoList;

        /**
         * Returns the stored list itself, not a copy, so changes the caller makes to it are seen
         * through this object.
         */
        public ArrayList<MemberInfoList> getMemberInfoList() {
            return memberInfoList;
        }

        public void setMemberInfoList(ArrayList<MemberInfoList> memberInfoList) {
            this.memberInfoList = memberInfoList;
        }

        /**
         * One member entry. The constants, grouped by prefix, list expected values of the string
         * fields roleUser, staJoin, eUserProtocol and eMemberJoinConfType. Because those fields
         * are plain Strings, a value from the reply that is not listed here is stored unchanged
         * rather than rejected.
         */
        public static class MemberInfoList extends Model {

            public static final String ROLEUSER_CUR_PRESENTER = "CUR_PRESENTER";
            public static final String ROLEUSER_CUR_ATTENDEE = "CUR_ATTENDEE";
            public static final String ROLEUSER_CUR_CASTVIEWER = "CUR_CASTVIEWER";

            public static final String STAJOIN_CJS_PREPARE = "CJS_PREPARE";
            public static final String STAJOIN_CJS_CONNECTED = "CJS_CONNECTED";
            public static final String STAJOIN_CJS_DISCONNECTED = "CJS_DISCONNECTED";
            public static final String STAJOIN_CJS_ON_HOLD = "CJS_ON_HOLD";

            public static final String EUSERPROTOCOL_UPT_NONE = "UPT_NONE";
            public static final String EUSERPROTOCOL_UPT_H323 = "UPT_H323";
            public static final String EUSERPROTOCOL_UPT_SIP = "UPT_SIP";

            public static final String EMEMBERJOINCONFTYPE_CMT_UNKNOWN = "CMT_UNKNOWN";
            public static final String EMEMBERJOINCONFTYPE_CMT_OTHER = "CMT_OTHER";
            public static final String EMEMBERJOINCONFTYPE_CMT_RTMP = "CMT_RTMP";
            public static final String EMEMBERJOINCONFTYPE_CMT_APOLLO = "CMT_APOLLO";

            /**
             * Each holds the literal text "int". The matching fields nAudioId, iInLobbyIndex and
             * nVideoId are ints and read 0 when absent from the reply.
             */
            public static final String NAUDIOID_INT = "int";
            public static final String IINLOBBYINDEX_INT = "int";
            public static final String NVIDEOID_INT = "int";

            /**
             * The field names, such as bShareSend or eUserProtocol, are the JSON keys. Gson reads
             * fields directly, so the getter and setter names (getBShareSend, getEUserProtocol)
             * play no part in the mapping, and only the fields must keep this exact spelling.
             */
            private String roleUser;
            private boolean bShareSend;

            private boolean bDataMe;

            private int nAudioId;
            private String strUri;
            private String staJoin;

            private String strUserUID;

            private boolean bRequestSpeak;

            private String id;

            private boolean bLecturer;

            private String eMemberJoinConfType;

            private boolean bShareVideo;
            /**
             * Like every boolean here, it stays false when its key is missing, and that cannot be
             * told apart from an explicit false in the reply.
             */
            private boolean bAudioMute;
            private String strUserIP;
            private int nVideoId;

            private boolean bMuteSpeakerByServer;

            private String strMediumServerType;

            private boolean bMuteVideoByServer;
            private String strName;

            private String strNumber;
            private String strId;
            private int iInLobbyIndex;
            private String eUserProtocol;

            private boolean bMuteByServer;

            /**
             * Null, not empty, when the entry has no listDepart key, so check for null before
             * iterating.
             */
            private ArrayList<ListDepart> listDepart;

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
             * Returns the stored list itself, as getMemberInfoList does.
             */
            public ArrayList<ListDepart> getListDepart() {
                return listDepart;
            }

            public void setListDepart(ArrayList<ListDepart> listDepart) {
                this.listDepart = listDepart;
            }

            /**
             * Department entry of a member: a display name plus an i18nKey string. Nothing here
             * resolves i18nKey; both fields are filled straight from the reply.
             */
            public static class ListDepart extends Model {

                private String name;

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
