package com.lanvilio.vcm.logic.response;

import com.lanvilio.vcm.logic.common.Model;
import java.util.ArrayList;

/**
 * Reply to getTreeNodeInfoByIds: organisation nodes looked up by id.
 */
public class GetTreeNodeInfoByIdsResponse extends Model {
    /**
     * Both members stay null unless the reply sets them, so read result before body.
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
         * The prefix is part of the value. Compare type with these constants by equals, because a
         * bare "SUCCESS" never matches.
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
     * The list stays null unless the reply sets it, so test for null before iterating.
     */
    public static class Body extends Model {
        /**
         * 节点信息
         */
        private ArrayList<ListOrgTreeNode> listOrgTreeNode;

        public ArrayList<ListOrgTreeNode> getListOrgTreeNode() {
            return listOrgTreeNode;
        }

        public void setListOrgTreeNode(ArrayList<ListOrgTreeNode> listOrgTreeNode) {
            this.listOrgTreeNode = listOrgTreeNode;
        }

        /**
         * Nodes arrive as a flat list. parentId names another node's id, so any tree has to be
         * rebuilt by matching ids.
         */
        public static class ListOrgTreeNode extends Model {
            /**
             * 节点ID
             */
            private String id;
            /**
             * 旧版节点ID
             */
            private String oldId;
            /**
             * 父节点ID
             */
            private String parentId;
            /**
             * 节点类型 ONT_*
             */
            private String type;
            /**
             * 叶子节点数
             */
            private int leavesNum;
            /**
             * 节点数据
             */
            private Data data;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOldId() {
                return oldId;
            }

            public void setOldId(String oldId) {
                this.oldId = oldId;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * leavesNum is a primitive int. An omitted value reads as 0, which looks the same as a
             * node with no leaves.
             */
            public int getLeavesNum() {
                return leavesNum;
            }

            public void setLeavesNum(int leavesNum) {
                this.leavesNum = leavesNum;
            }

            public Data getData() {
                return data;
            }

            public void setData(Data data) {
                this.data = data;
            }

            /**
             * Display fields of a node. The strings stay null when the reply leaves them out.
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
                 * 名称全拼
                 */
                private String namePinyin;
                /**
                 * 名称简拼
                 */
                private String namePinyinAlia;
                /**
                 * 邮箱
                 */
                private String email;
                /**
                 * 排序序号
                 */
                private int index;
                /**
                 * 分机号
                 */
                private String extension;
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

                public String getI18nKey() {
                    return i18nKey;
                }

                public void setI18nKey(String i18nKey) {
                    this.i18nKey = i18nKey;
                }

                public String getNamePinyin() {
                    return namePinyin;
                }

                public void setNamePinyin(String namePinyin) {
                    this.namePinyin = namePinyin;
                }

                public String getNamePinyinAlia() {
                    return namePinyinAlia;
                }

                public void setNamePinyinAlia(String namePinyinAlia) {
                    this.namePinyinAlia = namePinyinAlia;
                }

                public String getEmail() {
                    return email;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                /**
                 * index is the sort key. As an int it reads 0 when absent, so a missing value
                 * sorts together with a real 0.
                 */
                public int getIndex() {
                    return index;
                }

                public void setIndex(int index) {
                    this.index = index;
                }

                public String getExtension() {
                    return extension;
                }

                public void setExtension(String extension) {
                    this.extension = extension;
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
