package com.lanvilio.vcm.logic.response;

import com.lanvilio.vcm.logic.common.Model;
import java.util.ArrayList;

/**
 * Reply to getFavoriteInfoByIds: favorite nodes with their data.
 */
public class GetFavoriteInfoByIdsResponse extends Model {
    /**
     * Both start null. getBody() is null when the reply carries no body.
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
         * Compare type with these full strings, prefix included. A null type matches none.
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
         * Primitive int: an absent code reads as 0.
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
        private ArrayList<ListFavoriteNodes> listFavoriteNodes;

        /**
         * Returns the stored list itself. Null until set.
         */
        public ArrayList<ListFavoriteNodes> getListFavoriteNodes() {
            return listFavoriteNodes;
        }

        public void setListFavoriteNodes(ArrayList<ListFavoriteNodes> listFavoriteNodes) {
            this.listFavoriteNodes = listFavoriteNodes;
        }

        /**
         * Splits each node into id and data. Either may be null, since both start null and nothing
         * here fills them.
         */
        public static class ListFavoriteNodes extends Model {
            /**
             * 节点ID与类型
             */
            private Id id;
            /**
             * 节点数据
             */
            private Data data;
            /**
             * 叶子节点数
             */
            private int leavesNum;

            public Id getId() {
                return id;
            }

            public void setId(Id id) {
                this.id = id;
            }

            public Data getData() {
                return data;
            }

            public void setData(Data data) {
                this.data = data;
            }

            /**
             * Primitive int, so an unset leaf count reads 0, the same as a node with no leaves.
             */
            public int getLeavesNum() {
                return leavesNum;
            }

            public void setLeavesNum(int leavesNum) {
                this.leavesNum = leavesNum;
            }

            /**
             * Same shape as ListChildrenIds in GetFavoriteChildrenByIdsResponse, yet a separate
             * class, so an object of one cannot stand for the other.
             */
            public static class Id extends Model {
                /**
                 * 节点ID
                 */
                private String contactsId;
                /**
                 * 节点类型 FNT_*
                 */
                private String type;

                public String getContactsId() {
                    return contactsId;
                }

                public void setContactsId(String contactsId) {
                    this.contactsId = contactsId;
                }

                /**
                 * Holds FNT_* names, a different set from the CC_NODE_* names of CloudNodeInfo.
                 */
                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }

            /**
             * Carries fewer fields than CloudNodeInfo and is not related to it by type.
             */
            public static class Data extends Model {
                /**
                 * 名称
                 */
                private String name;
                /**
                 * 国际化key
                 */
                private String i18nKey;
                /**
                 * 号码
                 */
                private String number;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                /**
                 * Named i18nKey here, but i18nName in CloudNodeInfo.
                 */
                public String getI18nKey() {
                    return i18nKey;
                }

                public void setI18nKey(String i18nKey) {
                    this.i18nKey = i18nKey;
                }

                public String getNumber() {
                    return number;
                }

                public void setNumber(String number) {
                    this.number = number;
                }
            }
        }
    }
}
