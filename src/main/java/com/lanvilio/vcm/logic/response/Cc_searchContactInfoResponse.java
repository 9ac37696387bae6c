package com.lanvilio.vcm.logic.response;

import com.lanvilio.vcm.logic.common.Model;
import java.util.ArrayList;

/**
 * Reply to cc_searchContactInfo: directory nodes matching a key.
 */
public class Cc_searchContactInfoResponse extends Model {
    /**
     * Both start null. getBody() stays null when the reply carries no body.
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
     * Outcome of the request; type is one of the TYPE_RESULTTYPE_* strings.
     */
    public static class Result extends Model {
        /**
         * Type carries the resultType:: prefix, so compare against these constants, not the bare
         * word.
         */
        public static final String TYPE_RESULTTYPE_FAIL = "resultType::FAIL";
        public static final String TYPE_RESULTTYPE_SUCCESS = "resultType::SUCCESS";
        public static final String TYPE_RESULTTYPE_WAIT = "resultType::WAIT";
        /**
         * 错误码
         */
        private int errorCode;
        /**
         * 执行类型 SUCCESS / WAIT / FAIL
         */
        private String type;
        /**
         * 当前执行请求的ID号
         */
        private String operateID;
        /**
         * 错误码对应的描述信息
         */
        private String errorDesc;

        /**
         * Defaults to 0 when no code was set.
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
    }

    public static class Body extends Model {
        /**
         * 搜索结果
         */
        private ArrayList<CloudInfoList> cloudInfoList;

        /**
         * Returns the stored list, not a copy. It is null when unset, and an empty list is a
         * separate case from null.
         */
        public ArrayList<CloudInfoList> getCloudInfoList() {
            return cloudInfoList;
        }

        public void setCloudInfoList(ArrayList<CloudInfoList> cloudInfoList) {
            this.cloudInfoList = cloudInfoList;
        }

        /**
         * Adds no fields to CloudNodeInfo. It is one matching node of the result list.
         */
        public static class CloudInfoList extends CloudNodeInfo {
        }
    }
}
