/*
 * Holds the reply to a request for web front-end configuration. A Result carries the outcome, and
 * a Body holds one TWebFrontEndConfig with a server string and three URL strings. The classes only
 * store and return values, and nothing is validated or combined. Body, result and the config
 * object each start null, so callers null-check every level.
 */
package com.lanvilio.vcm.logic.response;

import com.lanvilio.vcm.logic.common.Model;

/**
 * 获取web前端配置返回数据
 *
 */

public class GetOperateMeetingWebInfoResponse extends Model {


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
     * Same fields as the other Result types in this document but a separate type; errorCode
     * defaults to 0 and type takes any string, so compare it with equals against the
     * TYPE_RESULTTYPE_ constants.
     */
    public static class Result extends Model {

        public static final String ERRORCODE_INT = "int";
        public static final String TYPE_RESULTTYPE_WAIT = "resultType::WAIT";
        public static final String TYPE_RESULTTYPE_SUCCESS = "resultType::SUCCESS";
        public static final String TYPE_RESULTTYPE_FAIL = "resultType::FAIL";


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
         * JavaBeans introspection derives the property name TWebFrontEndConfig from
         * getTWebFrontEndConfig while the field is tWebFrontEndConfig, so reflection-based mapping
         * may use either name depending on whether it reads fields or accessors.
         */
        private TWebFrontEndConfig tWebFrontEndConfig;

        public TWebFrontEndConfig getTWebFrontEndConfig() {
            return this.tWebFrontEndConfig;
        }

        public void setTWebFrontEndConfig(TWebFrontEndConfig tWebFrontEndConfig) {
            this.tWebFrontEndConfig = tWebFrontEndConfig;
        }

        /**
         * All four fields are independent strings starting null; nothing here joins strServer with
         * the URL fields, so the strings come back exactly as they were set.
         */
        public static class TWebFrontEndConfig extends Model {


            private String strServer;
            private String strConfPlanDetailUrl;
            private String strConfPlanRevervationMeeting;
            private String strConfPlanRevervationVideoUrl;

            public String getStrConfPlanDetailUrl() {
                return this.strConfPlanDetailUrl;
            }

            public void setStrConfPlanDetailUrl(String strConfPlanDetailUrl) {
                this.strConfPlanDetailUrl = strConfPlanDetailUrl;
            }

            public String getStrConfPlanRevervationMeeting() {
                return this.strConfPlanRevervationMeeting;
            }

            public void setStrConfPlanRevervationMeeting(String strConfPlanRevervationMeeting) {
                this.strConfPlanRevervationMeeting = strConfPlanRevervationMeeting;
            }

            public String getStrServer() {
                return this.strServer;
            }

            public void setStrServer(String strServer) {
                this.strServer = strServer;
            }

            public String getStrConfPlanRevervationVideoUrl() {
                return this.strConfPlanRevervationVideoUrl;
            }

            public void setStrConfPlanRevervationVideoUrl(String strConfPlanRevervationVideoUrl) {
                this.strConfPlanRevervationVideoUrl = strConfPlanRevervationVideoUrl;
            }
        }
    }
}
