/*
 * Holds the reply to a request for meeting-room resource information as a tree of plain mutable
 * objects. The outer object carries a Result with the outcome status and a Body. The Body's
 * CloudResourceInfo holds URIs, server addresses, login strings and feature flags, plus a list of
 * ListIpcallDomain entries. Every class only stores values through paired getters and setters, and
 * no method validates, copies or derives anything. A field that is never set keeps the Java
 * default: null for strings, objects and lists, false for booleans, 0 for ints. Callers therefore
 * null-check body, result and each nested object before walking down the tree.
 */
package com.lanvilio.vcm.logic.response;

import com.lanvilio.vcm.logic.common.Model;

import java.util.ArrayList;

/**
 * 获取网络会议室资源信息选项返回数据
 *
 */

public class GetMeetingResourceInfoResponse extends Model {


    /**
     * Both fields start null and are set independently, so a Result can be present with no Body;
     * check getBody before reading any cloud resource data.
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
     * Outcome of the operation. Result has the same fields and constants in each of the four
     * response classes in this document, yet each is a separate nested type, so an instance from
     * one can't be passed where another's Result is expected.
     */
    public static class Result extends Model {

        /**
         * Holds the text "int", which matches the declared type of errorCode, rather than any
         * error code value.
         */
        public static final String ERRORCODE_INT = "int";
        /**
         * The three TYPE_RESULTTYPE_ strings are the values listed for type; setType accepts any
         * string, including null, so compare with equals against these constants and allow for
         * none of them matching.
         */
        public static final String TYPE_RESULTTYPE_WAIT = "resultType::WAIT";
        public static final String TYPE_RESULTTYPE_SUCCESS = "resultType::SUCCESS";
        public static final String TYPE_RESULTTYPE_FAIL = "resultType::FAIL";


        /**
         * An int, so a reply whose error code was never set reads as 0 and can't be told apart
         * from an explicit 0.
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
         * Null until setCloudResourceInfo is called; the getter returns it directly, so null-check
         * it before reading any flag or address.
         */
        private CloudResourceInfo cloudResourceInfo;

        public CloudResourceInfo getCloudResourceInfo() {
            return this.cloudResourceInfo;
        }

        public void setCloudResourceInfo(CloudResourceInfo cloudResourceInfo) {
            this.cloudResourceInfo = cloudResourceInfo;
        }

        /**
         * Flat holder for the resource settings: strings start null and flags start false, so a
         * flag that was never set looks the same as one reported as false.
         */
        public static class CloudResourceInfo extends Model {


            private String strUri;
            /**
             * JavaBeans introspection derives the property name BEnableApplicationShare from
             * getBEnableApplicationShare, because two capitals follow get, while the field is
             * named bEnableApplicationShare; the same holds for every b-prefixed flag here, so
             * renaming a getter or a field changes which name reflection-based tools see.
             */
            private boolean bEnableApplicationShare;
            private boolean bEnableBookSchedule;
            private boolean bEnableMeetNow;
            private boolean bEnableConfSchedule;
            private boolean bEnableConfSfbInvite;
            private boolean bEnableAddRtmpUser;
            private boolean bEnableClientUseIce;
            private boolean bSupportLobby;
            private boolean bSupportH323;
            private String strPhonebookUrl;
            private String strEgotiateUrl;
            private String strAutopUrl;
            /**
             * Intranet and internet addresses each come as an IP string plus a static NAT string;
             * the four are separate fields and nothing here keeps a pair consistent.
             */
            private String strServerIntranetIP;
            private String strServerIntranetStaticNat;
            private String strServerInternetIP;
            private String strServerInternetStaticNat;
            /**
             * The phonebook and autop user names and passwords are plain Strings returned as-is by
             * their getters; this class does no masking or encoding of them.
             */
            private String strPhonebookUserName;
            private String strPhonebookPassword;
            private String strAutopUserName;
            private String strAutopPassword;
            private String strWebResourceUri;
            private boolean bEnableConfRtmpInvite;
            /**
             * Null until setListIpcallDomain is called, which differs from an empty list; the
             * getter returns this same ArrayList, so adding to or clearing the returned list
             * changes this object's content.
             */
            private ArrayList<ListIpcallDomain> listIpcallDomain;

            public String getStrPhonebookUserName() {
                return this.strPhonebookUserName;
            }

            public void setStrPhonebookUserName(String strPhonebookUserName) {
                this.strPhonebookUserName = strPhonebookUserName;
            }

            public String getStrServerInternetStaticNat() {
                return this.strServerInternetStaticNat;
            }

            public void setStrServerInternetStaticNat(String strServerInternetStaticNat) {
                this.strServerInternetStaticNat = strServerInternetStaticNat;
            }

            public boolean getBEnableConfRtmpInvite() {
                return this.bEnableConfRtmpInvite;
            }

            public void setBEnableConfRtmpInvite(boolean bEnableConfRtmpInvite) {
                this.bEnableConfRtmpInvite = bEnableConfRtmpInvite;
            }

            public String getStrAutopUrl() {
                return this.strAutopUrl;
            }

            public void setStrAutopUrl(String strAutopUrl) {
                this.strAutopUrl = strAutopUrl;
            }

            public String getStrServerInternetIP() {
                return this.strServerInternetIP;
            }

            public void setStrServerInternetIP(String strServerInternetIP) {
                this.strServerInternetIP = strServerInternetIP;
            }

            public boolean getBEnableApplicationShare() {
                return this.bEnableApplicationShare;
            }

            public void setBEnableApplicationShare(boolean bEnableApplicationShare) {
                this.bEnableApplicationShare = bEnableApplicationShare;
            }

            public String getStrAutopPassword() {
                return this.strAutopPassword;
            }

            public void setStrAutopPassword(String strAutopPassword) {
                this.strAutopPassword = strAutopPassword;
            }

            public boolean getBSupportLobby() {
                return this.bSupportLobby;
            }

            public void setBSupportLobby(boolean bSupportLobby) {
                this.bSupportLobby = bSupportLobby;
            }

            public boolean getBEnableBookSchedule() {
                return this.bEnableBookSchedule;
            }

            public void setBEnableBookSchedule(boolean bEnableBookSchedule) {
                this.bEnableBookSchedule = bEnableBookSchedule;
            }

            public boolean getBEnableConfSfbInvite() {
                return this.bEnableConfSfbInvite;
            }

            public void setBEnableConfSfbInvite(boolean bEnableConfSfbInvite) {
                this.bEnableConfSfbInvite = bEnableConfSfbInvite;
            }

            public String getStrWebResourceUri() {
                return this.strWebResourceUri;
            }

            public void setStrWebResourceUri(String strWebResourceUri) {
                this.strWebResourceUri = strWebResourceUri;
            }

            public String getStrServerIntranetIP() {
                return this.strServerIntranetIP;
            }

            public void setStrServerIntranetIP(String strServerIntranetIP) {
                this.strServerIntranetIP = strServerIntranetIP;
            }

            public boolean getBEnableMeetNow() {
                return this.bEnableMeetNow;
            }

            public void setBEnableMeetNow(boolean bEnableMeetNow) {
                this.bEnableMeetNow = bEnableMeetNow;
            }

            public String getStrServerIntranetStaticNat() {
                return this.strServerIntranetStaticNat;
            }

            public void setStrServerIntranetStaticNat(String strServerIntranetStaticNat) {
                this.strServerIntranetStaticNat = strServerIntranetStaticNat;
            }

            public String getStrEgotiateUrl() {
                return this.strEgotiateUrl;
            }

            public void setStrEgotiateUrl(String strEgotiateUrl) {
                this.strEgotiateUrl = strEgotiateUrl;
            }

            public String getStrAutopUserName() {
                return this.strAutopUserName;
            }

            public void setStrAutopUserName(String strAutopUserName) {
                this.strAutopUserName = strAutopUserName;
            }

            public boolean getBEnableConfSchedule() {
                return this.bEnableConfSchedule;
            }

            public void setBEnableConfSchedule(boolean bEnableConfSchedule) {
                this.bEnableConfSchedule = bEnableConfSchedule;
            }

            public boolean getBSupportH323() {
                return this.bSupportH323;
            }

            public void setBSupportH323(boolean bSupportH323) {
                this.bSupportH323 = bSupportH323;
            }

            public String getStrUri() {
                return this.strUri;
            }

            public void setStrUri(String strUri) {
                this.strUri = strUri;
            }

            public boolean getBEnableAddRtmpUser() {
                return this.bEnableAddRtmpUser;
            }

            public void setBEnableAddRtmpUser(boolean bEnableAddRtmpUser) {
                this.bEnableAddRtmpUser = bEnableAddRtmpUser;
            }

            public boolean getBEnableClientUseIce() {
                return this.bEnableClientUseIce;
            }

            public void setBEnableClientUseIce(boolean bEnableClientUseIce) {
                this.bEnableClientUseIce = bEnableClientUseIce;
            }

            public String getStrPhonebookUrl() {
                return this.strPhonebookUrl;
            }

            public void setStrPhonebookUrl(String strPhonebookUrl) {
                this.strPhonebookUrl = strPhonebookUrl;
            }

            public String getStrPhonebookPassword() {
                return this.strPhonebookPassword;
            }

            public void setStrPhonebookPassword(String strPhonebookPassword) {
                this.strPhonebookPassword = strPhonebookPassword;
            }

            public ArrayList<ListIpcallDomain> getListIpcallDomain() {
                return this.listIpcallDomain;
            }

            /**
             * Keeps the caller's list reference without copying, so later changes the caller makes
             * to that list show through this object.
             */
            public void setListIpcallDomain(ArrayList<ListIpcallDomain> listIpcallDomain) {
                this.listIpcallDomain = listIpcallDomain;
            }

            /**
             * One domain entry; strDomain and strDomainType are unchecked strings, and no
             * constants here list allowed values for the type.
             */
            public static class ListIpcallDomain extends Model {


                private String strDomain;
                private String strDomainType;

                public String getStrDomain() {
                    return this.strDomain;
                }

                public void setStrDomain(String strDomain) {
                    this.strDomain = strDomain;
                }

                public String getStrDomainType() {
                    return this.strDomainType;
                }

                public void setStrDomainType(String strDomainType) {
                    this.strDomainType = strDomainType;
                }
            }
        }
    }
}
