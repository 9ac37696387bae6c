/*
 * Builds the request for the getFavoriteChildrenInfoByIds method: a fixed method string plus a
 * Param that names one parent node and a window into its children. Callers create the outer
 * object, fill a Param with iIndex, iCount and a StrNodeId holding a type and a contactsId, then
 * attach it with setParam. Nothing in the class checks or links these values.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class GetFavoriteChildrenInfoByIdsRequest extends Model {
    public static final String METHOD_GETFAVORITECHILDRENINFOBYIDS = "getFavoriteChildrenInfoByIds";

    /**
     * Set once from the constant and given no setter, so every instance reports the same method
     * name.
     */
    private String method = METHOD_GETFAVORITECHILDRENINFOBYIDS;

    private Param param;

    public String getMethod() {
        return method;
    }

    public Param getParam() {
        return param;
    }

    public void setParam(Param param) {
        this.param = param;
    }

    public static class Param extends Model {
        /**
         * This constant and ICOUNT_INT both hold the string "int", which matches the Java type of
         * the fields they describe rather than naming either field.
         */
        public static final String IINDEX_INT = "int"; //请求的虚拟列表开始索引
        public static final String ICOUNT_INT = "int"; //请求的虚拟列表数量

        /**
         * Both ints default to 0 until set. For example, iIndex 20 with iCount 10 asks for ten
         * entries starting at position 20.
         */
        private int iIndex; //请求的虚拟列表开始索引
        private int iCount; //请求的虚拟列表数量
        private StrNodeId strNodeId;

        public int getICount() {
            return iCount;
        }

        public void setICount(int mICount) {
            iCount = mICount;
        }

        public int getIIndex() {
            return iIndex;
        }

        public void setIIndex(int mIIndex) {
            iIndex = mIIndex;
        }

        public StrNodeId getStrNodeId() {
            return strNodeId;
        }

        public void setStrNodeId(StrNodeId mStrNodeId) {
            strNodeId = mStrNodeId;
        }

        public static class StrNodeId extends Model {
            public static final String TYPE_FNT_UNKNOW = "FNT_UNKNOW"; //初始值 未知群组
            public static final String TYPE_FNT_GROUP = "FNT_GROUP"; //普通群组
            public static final String TYPE_FNT_STAFF = "FNT_STAFF"; //个人联系人
            public static final String TYPE_FNT_SERVICE_NUMBER = "FNT_SERVICE_NUMBER"; //业务号码类 VMR PIN号 （音频号码） 云视频Id号 （视频号码） 搜索
            public static final String TYPE_FNT_THIRDPARTY = "FNT_THIRDPARTY"; //第三方扩展类型
            public static final String TYPE_FNT_VMR = "FNT_VMR"; //VMR联系人
            public static final String TYPE_FNT_DEVICE = "FNT_DEVICE"; //设备类型
            public static final String TYPE_FNT_EXTERNAL_CONTACTS = "FNT_EXTERNAL_CONTACTS"; //外部联系人

            /**
             * Any string is accepted. The TYPE_ constants above are only offered values, and
             * nothing here checks type against them.
             */
            private String type; //contactsId对应的type
            private String contactsId; //节点ID

            public String getType() {
                return type;
            }

            public void setType(String mType) {
                type = mType;
            }

            public String getContactsId() {
                return contactsId;
            }

            public void setContactsId(String mContactsId) {
                contactsId = mContactsId;
            }
        }

    }
}
