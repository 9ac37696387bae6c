/*
 * Builds the request for the getFavoriteParents method, which identifies a single node. A Param
 * holding one StrNodeId, itself a type string and a contactsId, is attached to the outer object
 * with setParam. Unlike the children request, it carries no index or count window.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class GetFavoriteParentsRequest extends Model {
    public static final String METHOD_GETFAVORITEPARENTS = "getFavoriteParents";

    /**
     * Initialized from the constant and exposed only through a getter, so each instance names the
     * same method.
     */
    private String method = METHOD_GETFAVORITEPARENTS;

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
         * Null until setStrNodeId is called, so a Param left without it names no node.
         */
        private StrNodeId strNodeId;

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
             * Accepts any string; the TYPE_ constants are offered values only. This StrNodeId is a
             * distinct class from the one in GetFavoriteChildrenInfoByIdsRequest despite having
             * identical members.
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
