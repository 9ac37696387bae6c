/*
 * Models the reply that reports how far the favorites list has loaded, as plain data. A Result
 * gives the status type, error code, error text and request ID of the call. A Body holds a load
 * status string, an int error code and error info of its own. No logic links the two parts or
 * checks values against the constants, so each getter returns what its setter stored, or null or 0
 * by default.
 */
package com.lanvilio.vcm.logic.response;

import com.lanvilio.vcm.logic.common.Model;

public class GetFavoriteLoadStatusResponse extends Model {
    /**
     * Null until setBody runs, so check it before reading the load status.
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
     * Status of the call itself, as opposed to the load state carried in Body.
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
        /**
         * Defaults to 0 when unset.
         */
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
     * The body's iErrorCode and strErrorInfo are separate from Result's errorCode and errorDesc;
     * setting one pair leaves the other as it was.
     */
    public static class Body extends Model {
        /**
         * A type label string for iErrorCode, not a status value.
         */
        public static final String IERRORCODE_INT = "int";
        /**
         * FLS_NONE
         */
        public static final String ELOADSTATUS_FLS_NONE = "FLS_NONE";
        /**
         * FLS_LOADING
         */
        public static final String ELOADSTATUS_FLS_LOADING = "FLS_LOADING";
        /**
         * FLS_LOAD_SUCCESS
         */
        public static final String ELOADSTATUS_FLS_LOAD_SUCCESS = "FLS_LOAD_SUCCESS";
        /**
         * FLS_LOAD_FAIL
         */
        public static final String ELOADSTATUS_FLS_LOAD_FAIL = "FLS_LOAD_FAIL";
        /**
         * FLS_PAGE_LOAD_SUCCESS
         */
        public static final String ELOADSTATUS_FLS_PAGE_LOAD_SUCCESS = "FLS_PAGE_LOAD_SUCCESS";
        /**
         * 收藏列表加载状态
         */
        private String eLoadStatus;
        /**
         * Returns 0 from getIErrorCode when never set.
         */
        private int iErrorCode;
        private String strErrorInfo;
        /**
         * Returns null until setELoadStatus runs, and null equals none of the five ELOADSTATUS_
         * constants.
         */
        public String getELoadStatus() {
            return eLoadStatus;
        }

        /**
         * Accepts any string; to test a state, call equals on a constant such as
         * ELOADSTATUS_FLS_LOADING, since == compares references.
         */
        public void setELoadStatus(String eLoadStatus) {
            this.eLoadStatus = eLoadStatus;
        }

        public int getIErrorCode() {
            return iErrorCode;
        }

        public void setIErrorCode(int iErrorCode) {
            this.iErrorCode = iErrorCode;
        }

        public String getStrErrorInfo() {
            return strErrorInfo;
        }

        public void setStrErrorInfo(String strErrorInfo) {
            this.strErrorInfo = strErrorInfo;
        }

    }
}
