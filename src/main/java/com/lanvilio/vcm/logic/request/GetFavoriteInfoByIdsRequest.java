/*
 * Builds the request for the getFavoriteInfoByIds method, which looks up several nodes in one
 * call. The Param carries a list of StrNodeIds entries, each a type string and a contactsId, and
 * is attached to the outer object with setParam.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

import java.util.ArrayList;

public class GetFavoriteInfoByIdsRequest extends Model {
    public static final String METHOD_GETFAVORITEINFOBYIDS = "getFavoriteInfoByIds";

    /**
     * Fixed from the constant with no setter, so the method name cannot be changed through this
     * class.
     */
    private String method = METHOD_GETFAVORITEINFOBYIDS;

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
         * Null until setStrNodeIds is called. The setter keeps the caller's list itself, so later
         * additions to that list show up in this request.
         */
        private ArrayList<StrNodeIds> strNodeIds; //多个查询节点

        public ArrayList<StrNodeIds> getStrNodeIds() {
            return strNodeIds;
        }

        public void setStrNodeIds(ArrayList<StrNodeIds> mStrNodeIds) {
            strNodeIds = mStrNodeIds;
        }

        public static class StrNodeIds extends Model {
            public static final String TYPE_FNT_UNKNOW = "FNT_UNKNOW"; //初始值 未知群组
            public static final String TYPE_FNT_GROUP = "FNT_GROUP"; //普通群组
            public static final String TYPE_FNT_STAFF = "FNT_STAFF"; //个人联系人
            public static final String TYPE_FNT_SERVICE_NUMBER = "FNT_SERVICE_NUMBER"; //业务号码类 VMR PIN号 （音频号码） 云视频Id号 （视频号码） 搜索
            public static final String TYPE_FNT_THIRDPARTY = "FNT_THIRDPARTY"; //第三方扩展类型
            public static final String TYPE_FNT_VMR = "FNT_VMR"; //VMR联系人
            public static final String TYPE_FNT_DEVICE = "FNT_DEVICE"; //设备类型
            public static final String TYPE_FNT_EXTERNAL_CONTACTS = "FNT_EXTERNAL_CONTACTS"; //外部联系人

            /**
             * A plain string with no check against the TYPE_ constants. This nested class is
             * separate from the StrNodeId types in other requests, so values cannot be passed
             * between them without copying.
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
