/*
 * Models the reply carrying a meeting's share details as plain data. A Result gives the status
 * type, error code, error text and request ID. A Body holds one ShareInfo with a record ID, an
 * enterprise ID, the share data as a string and an ArrayList of ListRTMP entries, each a web share
 * URL and a session type. Every object field starts null, and each setter stores its argument as
 * given.
 */
package com.lanvilio.vcm.logic.response;

import com.lanvilio.vcm.logic.common.Model;

import java.util.ArrayList;

public class GetConfShareInfoResponse extends Model {
    /**
     * Null until setBody runs; a reply can carry a Result without any share data.
     */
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
     * Status block; type is free text compared with the TYPE_RESULTTYPE_ labels, and errorCode is
     * an int that defaults to 0.
     */
    public static class Result extends Model {
        /**
         * 错误码
         */
        public static final String ERRORCODE_INT = "int";
        /**
         * 失败
         */
        public static final String TYPE_RESULTTYPE_FAIL = "resultType::FAIL";
        /**
         * 成功
         */
        public static final String TYPE_RESULTTYPE_SUCCESS = "resultType::SUCCESS";
        /**
         * 等待
         */
        public static final String TYPE_RESULTTYPE_WAIT = "resultType::WAIT";
        /**
         * 错误码
         * 
         */
        private int errorCode;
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

        /**
         * Null unless setErrorDesc ran, even when errorCode is non-zero, since the two are set
         * apart.
         */
        public String getErrorDesc() {
            return errorDesc;
        }

        public void setErrorDesc(String errorDesc) {
            this.errorDesc = errorDesc;
        }

        /**
         * 执行类型<br/>
         * SUCCESS<br/>
         * WAIT<br/>
         * FAIL<br/>
         * 
         */
        private String type;
        /**
         * 当前执行请求的ID号
         * 
         */
        private String operateID;
        /**
         * 错误码对应的描述信息
         * 
         */
        private String errorDesc;

    }

    /**
     * Wraps a single ShareInfo rather than a list.
     */
    public static class Body extends Model {
        /**
         * 当前Meeting的共享信息
         * 
         */
        private ShareInfo shareInfo;

        /**
         * Returns null until setShareInfo runs.
         */
        public ShareInfo getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(ShareInfo shareInfo) {
            this.shareInfo = shareInfo;
        }

        /**
         * Share details. The strings stay null until set, and strShareData is held as one opaque
         * string that nothing here parses.
         */
        public static class ShareInfo extends Model {
            /**
             * 当前Meeting ID
             * 
             */
            private String strRecordId;
            public String getStrRecordId() {
                return strRecordId;
            }

            public void setStrRecordId(String strRecordId) {
                this.strRecordId = strRecordId;
            }

            public String getStrEnterpriseId() {
                return strEnterpriseId;
            }

            public void setStrEnterpriseId(String strEnterpriseId) {
                this.strEnterpriseId = strEnterpriseId;
            }

            /**
             * Returns the string exactly as stored, with no decoding.
             */
            public String getStrShareData() {
                return strShareData;
            }

            public void setStrShareData(String strShareData) {
                this.strShareData = strShareData;
            }

            /**
             * Returns the stored list itself, so edits through it change this ShareInfo; null if
             * it was never set.
             */
            public ArrayList<ListRTMP> getListRTMP() {
                return listRTMP;
            }

            /**
             * Keeps the caller's ArrayList instead of copying it.
             */
            public void setListRTMP(ArrayList<ListRTMP> listRTMP) {
                this.listRTMP = listRTMP;
            }

            /**
             * 当前Meeting所属于的企业(租户)ID
             * 
             */
            private String strEnterpriseId;
            /**
             * 当前需要共享的Meeting的数据
             * 
             */
            private String strShareData;
            /**
             * RTMP共享推流的列表
             * 
             */
            private ArrayList<ListRTMP> listRTMP;

            /**
             * One push target, a URL string and a session-type string; both stay null until set,
             * and neither is checked.
             */
            public static class ListRTMP extends Model {
                /**
                 * RTMP 共享的Web地址
                 * 
                 */
                private String strWebShareUrl;
                public String getStrWebShareUrl() {
                    return strWebShareUrl;
                }

                public void setStrWebShareUrl(String strWebShareUrl) {
                    this.strWebShareUrl = strWebShareUrl;
                }

                public String getStrSessionType() {
                    return strSessionType;
                }

                public void setStrSessionType(String strSessionType) {
                    this.strSessionType = strSessionType;
                }

                /**
                 * RTMP 共享的Session type
                 * 
                 */
                private String strSessionType;

            }
        }
    }
}
