package com.lanvilio.vcm.logic.response;

import com.lanvilio.vcm.logic.common.Model;
import java.util.ArrayList;

/**
 * Reply to cc_getNodeInfoById: one directory node.
 */
public class Cc_getNodeInfoByIdResponse extends Model {
    /**
     * Body and result both start null. A reply that carries no body leaves getBody() returning
     * null.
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
         * These three strings are repeated in every Result class here. A new result type has to be
         * added to each one.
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
         * Primitive int: an absent error code cannot be told apart from 0.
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
         * 节点信息
         */
        private CloudInfo cloudInfo;

        public CloudInfo getCloudInfo() {
            return cloudInfo;
        }

        public void setCloudInfo(CloudInfo cloudInfo) {
            this.cloudInfo = cloudInfo;
        }

        /**
         * Adds nothing to CloudNodeInfo. It only gives the node its own type name within this
         * reply.
         */
        public static class CloudInfo extends CloudNodeInfo {
        }
    }
}
