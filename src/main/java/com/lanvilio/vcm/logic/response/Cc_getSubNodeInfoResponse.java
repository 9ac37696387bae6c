package com.lanvilio.vcm.logic.response;

import com.lanvilio.vcm.logic.common.Model;
import java.util.ArrayList;

/**
 * Reply to cc_getSubNodeInfo: a node's children with their data.
 */
public class Cc_getSubNodeInfoResponse extends Model {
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
         * 子节点信息
         */
        private ArrayList<CloudInfoList> cloudInfoList;

        public ArrayList<CloudInfoList> getCloudInfoList() {
            return cloudInfoList;
        }

        public void setCloudInfoList(ArrayList<CloudInfoList> cloudInfoList) {
            this.cloudInfoList = cloudInfoList;
        }

        public static class CloudInfoList extends Model {
            /**
             * 节点ID
             */
            private String id;
            /**
             * 父节点ID列表, 从根到直接上级
             */
            private ArrayList<String> parentID;
            /**
             * 节点类型 CC_NODE_*
             */
            private String type;
            /**
             * 名称
             */
            private String name;
            /**
             * 国际化名称key
             */
            private String i18nName;
            /**
             * 号码
             */
            private String number;
            /**
             * 名称全拼
             */
            private String pinyin;
            /**
             * 名称简拼
             */
            private String pinyinAbbr;
            /**
             * 邮箱
             */
            private String email;
            /**
             * 分机号
             */
            private String extensionNum;
            /**
             * 节点下(含子部门)联系人总数
             */
            private int contactCountRecursive;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public ArrayList<String> getParentID() {
                return parentID;
            }

            public void setParentID(ArrayList<String> parentID) {
                this.parentID = parentID;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getI18nName() {
                return i18nName;
            }

            public void setI18nName(String i18nName) {
                this.i18nName = i18nName;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            public String getPinyinAbbr() {
                return pinyinAbbr;
            }

            public void setPinyinAbbr(String pinyinAbbr) {
                this.pinyinAbbr = pinyinAbbr;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getExtensionNum() {
                return extensionNum;
            }

            public void setExtensionNum(String extensionNum) {
                this.extensionNum = extensionNum;
            }

            public int getContactCountRecursive() {
                return contactCountRecursive;
            }

            public void setContactCountRecursive(int contactCountRecursive) {
                this.contactCountRecursive = contactCountRecursive;
            }
        }
    }
}
