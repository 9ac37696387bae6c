/*
 * Holds the reply to a member-list request for a meeting room. It is made of a Result with the
 * outcome and a Body whose memberInfoList holds one MemberInfoList object per member, each with
 * its own list of ListDepart entries. The classes only store and return values, and every setter
 * accepts any input without checks. Protocol, join type, role and join state are kept as strings,
 * and the constants in MemberInfoList give their expected values. Unset fields keep Java defaults
 * (null strings and lists, false flags, 0 ints), so callers walk body, the list and each member
 * with null checks.
 */
package com.lanvilio.vcm.logic.response;

import com.lanvilio.vcm.logic.common.Model;

import java.util.ArrayList;

/**
 * 获取网络会议室成员信息列表网络应答
 *
 */

public class GetMemberInfoListResponse extends Model {


    /**
     * Both start null; a Result can be set without a Body, so check getBody before reading
     * memberInfoList.
     */
    private Body body;
    private Result result;

    public Body getBody() {
        return this.body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public Result getResult() {
        return this.result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Same shape as in the other responses here but a distinct type; setType does not restrict its
     * input, so compare type with equals against the TYPE_RESULTTYPE_ constants.
     */
    public static class Result extends Model {

        /**
         * Holds the text "int", which matches the declared type of errorCode, rather than an error
         * code value.
         */
        public static final String ERRORCODE_INT = "int";
        public static final String TYPE_RESULTTYPE_WAIT = "resultType::WAIT";
        public static final String TYPE_RESULTTYPE_SUCCESS = "resultType::SUCCESS";
        public static final String TYPE_RESULTTYPE_FAIL = "resultType::FAIL";


        /**
         * An int defaulting to 0, so an unset code and a reported 0 look the same.
         */
        private int errorCode;
        private String type;
        private String operateID;
        private String errorDesc;

        public int getErrorCode() {
            return this.errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getType() {
            return this.type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOperateID() {
            return this.operateID;
        }

        public void setOperateID(String operateID) {
            this.operateID = operateID;
        }

        public String getErrorDesc() {
            return this.errorDesc;
        }

        public void setErrorDesc(String errorDesc) {
            this.errorDesc = errorDesc;
        }
    }

    public static class Body extends Model {


        /**
         * Null until set, which differs from an empty list; the getter returns this ArrayList
         * itself, so adding to it while iterating over the returned list can throw
         * ConcurrentModificationException.
         */
        private ArrayList<MemberInfoList> memberInfoList;

        public ArrayList<MemberInfoList> getMemberInfoList() {
            return this.memberInfoList;
        }

        public void setMemberInfoList(ArrayList<MemberInfoList> memberInfoList) {
            this.memberInfoList = memberInfoList;
        }

        /**
         * Describes one member; members appear in the list in whatever order the list was filled.
         */
        public static class MemberInfoList extends Model {

            /**
             * Values listed for eUserProtocol; the field is a plain String, so a value other than
             * UPT_NONE, UPT_SIP or UPT_H323 is stored as given.
             */
            public static final String EUSERPROTOCOL_UPT_NONE = "UPT_NONE";
            public static final String EUSERPROTOCOL_UPT_SIP = "UPT_SIP";
            public static final String EUSERPROTOCOL_UPT_H323 = "UPT_H323";
            /**
             * Values listed for eMemberJoinConfType, which setEMemberJoinConfType does not
             * enforce.
             */
            public static final String EMEMBERJOINCONFTYPE_CMT_APOLLO = "CMT_APOLLO";
            public static final String EMEMBERJOINCONFTYPE_CMT_OTHER = "CMT_OTHER";
            public static final String EMEMBERJOINCONFTYPE_CMT_RTMP = "CMT_RTMP";
            public static final String EMEMBERJOINCONFTYPE_CMT_UNKNOWN = "CMT_UNKNOWN";
            /**
             * Values listed for roleUser; any other string or null is accepted by setRoleUser.
             */
            public static final String ROLEUSER_CUR_PRESENTER = "CUR_PRESENTER";
            public static final String ROLEUSER_CUR_ATTENDEE = "CUR_ATTENDEE";
            public static final String ROLEUSER_CUR_CASTVIEWER = "CUR_CASTVIEWER";
            /**
             * Values listed for staJoin; setStaJoin stores any string unchanged.
             */
            public static final String STAJOIN_CJS_DISCONNECTED = "CJS_DISCONNECTED";
            public static final String STAJOIN_CJS_PREPARE = "CJS_PREPARE";
            public static final String STAJOIN_CJS_ON_HOLD = "CJS_ON_HOLD";
            public static final String STAJOIN_CJS_CONNECTED = "CJS_CONNECTED";
            /**
             * These three constants hold "int", the declared type of nAudioId, nVideoId and
             * iInLobbyIndex, not values for those fields.
             */
            public static final String NAUDIOID_INT = "int";
            public static final String NVIDEOID_INT = "int";
            public static final String IINLOBBYINDEX_INT = "int";


            /**
             * id and strId are separate strings with their own accessors; nothing here keeps them
             * equal or derives one from the other.
             */
            private String id;
            private String strId;
            private String strName;
            private String strNumber;
            /**
             * JavaBeans introspection turns getEUserProtocol into the property name EUserProtocol
             * and getEMemberJoinConfType into EMemberJoinConfType, while the fields start with a
             * lower-case e; the b-, n- and i-prefixed fields behave the same, so reflection-based
             * tools may see names that differ from the field names.
             */
            private String eUserProtocol;
            private String eMemberJoinConfType;
            /**
             * The server mute flags, bAudioMute and the share flags are independent booleans
             * defaulting to false; nothing relates any of them to another.
             */
            private boolean bShareVideo;
            private boolean bMuteByServer;
            private boolean bMuteSpeakerByServer;
            private boolean bMuteVideoByServer;
            private boolean bRequestSpeak;
            private String roleUser;
            private boolean bDataMe;
            /**
             * nAudioId, nVideoId and iInLobbyIndex are ints, so an absent value reads as 0; for
             * example, an unset iInLobbyIndex and a reported index of 0 look identical.
             */
            private int nAudioId;
            private int nVideoId;
            private boolean bLecturer;
            private String strUserIP;
            private String strMediumServerType;
            private String strUserUID;
            private String staJoin;
            private boolean bShareSend;
            private String strUri;
            private boolean bAudioMute;
            private int iInLobbyIndex;
            /**
             * Null until set; setListDepart keeps the caller's reference without copying, and
             * getListDepart returns that same list.
             */
            private ArrayList<ListDepart> listDepart;


            public boolean getBMuteVideoByServer() {
                return this.bMuteVideoByServer;
            }

            public void setBMuteVideoByServer(boolean bMuteVideoByServer) {
                this.bMuteVideoByServer = bMuteVideoByServer;
            }

            public String getStrUri() {
                return this.strUri;
            }

            public void setStrUri(String strUri) {
                this.strUri = strUri;
            }

            public boolean getBAudioMute() {
                return this.bAudioMute;
            }

            public void setBAudioMute(boolean bAudioMute) {
                this.bAudioMute = bAudioMute;
            }

            public String getStrNumber() {
                return this.strNumber;
            }

            public void setStrNumber(String strNumber) {
                this.strNumber = strNumber;
            }

            public boolean getBShareVideo() {
                return this.bShareVideo;
            }

            public void setBShareVideo(boolean bShareVideo) {
                this.bShareVideo = bShareVideo;
            }

            public int getIInLobbyIndex() {
                return this.iInLobbyIndex;
            }

            public void setIInLobbyIndex(int iInLobbyIndex) {
                this.iInLobbyIndex = iInLobbyIndex;
            }

            public String getId() {
                return this.id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getEMemberJoinConfType() {
                return this.eMemberJoinConfType;
            }

            public void setEMemberJoinConfType(String eMemberJoinConfType) {
                this.eMemberJoinConfType = eMemberJoinConfType;
            }

            public boolean getBMuteByServer() {
                return this.bMuteByServer;
            }

            public void setBMuteByServer(boolean bMuteByServer) {
                this.bMuteByServer = bMuteByServer;
            }

            public boolean getBMuteSpeakerByServer() {
                return this.bMuteSpeakerByServer;
            }

            public void setBMuteSpeakerByServer(boolean bMuteSpeakerByServer) {
                this.bMuteSpeakerByServer = bMuteSpeakerByServer;
            }

            public boolean getBRequestSpeak() {
                return this.bRequestSpeak;
            }

            public void setBRequestSpeak(boolean bRequestSpeak) {
                this.bRequestSpeak = bRequestSpeak;
            }

            public String getRoleUser() {
                return this.roleUser;
            }

            public void setRoleUser(String roleUser) {
                this.roleUser = roleUser;
            }

            public boolean getBDataMe() {
                return this.bDataMe;
            }

            public void setBDataMe(boolean bDataMe) {
                this.bDataMe = bDataMe;
            }

            public int getNVideoId() {
                return this.nVideoId;
            }

            public void setNVideoId(int nVideoId) {
                this.nVideoId = nVideoId;
            }

            public String getStrUserIP() {
                return this.strUserIP;
            }

            public void setStrUserIP(String strUserIP) {
                this.strUserIP = strUserIP;
            }

            public boolean getBLecturer() {
                return this.bLecturer;
            }

            public void setBLecturer(boolean bLecturer) {
                this.bLecturer = bLecturer;
            }

            public String getStrMediumServerType() {
                return this.strMediumServerType;
            }

            public void setStrMediumServerType(String strMediumServerType) {
                this.strMediumServerType = strMediumServerType;
            }

            public String getStrUserUID() {
                return this.strUserUID;
            }

            public void setStrUserUID(String strUserUID) {
                this.strUserUID = strUserUID;
            }

            public String getStaJoin() {
                return this.staJoin;
            }

            public void setStaJoin(String staJoin) {
                this.staJoin = staJoin;
            }

            public String getStrId() {
                return this.strId;
            }

            public void setStrId(String strId) {
                this.strId = strId;
            }

            public boolean getBShareSend() {
                return this.bShareSend;
            }

            public void setBShareSend(boolean bShareSend) {
                this.bShareSend = bShareSend;
            }

            public int getNAudioId() {
                return this.nAudioId;
            }

            public void setNAudioId(int nAudioId) {
                this.nAudioId = nAudioId;
            }

            public String getStrName() {
                return this.strName;
            }

            public void setStrName(String strName) {
                this.strName = strName;
            }

            public String getEUserProtocol() {
                return this.eUserProtocol;
            }

            public void setEUserProtocol(String eUserProtocol) {
                this.eUserProtocol = eUserProtocol;
            }

            public ArrayList<ListDepart> getListDepart() {
                return this.listDepart;
            }

            public void setListDepart(ArrayList<ListDepart> listDepart) {
                this.listDepart = listDepart;
            }

            /**
             * One department entry with a name and an i18nKey string; both start null and neither
             * is checked.
             */
            public static class ListDepart extends Model {


                private String i18nKey;
                private String name;

                public String getName() {
                    return this.name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getI18nKey() {
                    return this.i18nKey;
                }

                public void setI18nKey(String i18nKey) {
                    this.i18nKey = i18nKey;
                }
            }
        }
    }
}
