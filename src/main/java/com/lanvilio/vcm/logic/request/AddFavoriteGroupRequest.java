/*
 * Builds the request that creates a new favorite group. A fixed method name sits beside a Param
 * holding the group name, the initial members as id-and-type entries, and a sync flag. The caller
 * fills a Param, then attaches it with setParam. No value is checked, so a null name or a null
 * list is stored as given.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

import java.util.ArrayList;

public class AddFavoriteGroupRequest extends Model {//新建收藏组

    /**
     * Copied into the method field when the object is made. This class offers no setter, so the
     * method name cannot drift.
     */
    public static final String METHOD_ADDFAVORITEGROUP = "addFavoriteGroup";

    private String method = METHOD_ADDFAVORITEGROUP;
    /**
     * This field is null until setParam is called.
     */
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
        private ArrayList<ListContacts> listContacts;//用户id列表信息
        private String strGroupName;//新建的组名
        private boolean bSync;//true:同步   false：异步

        public String getStrGroupName() {
            return strGroupName;
        }

        /**
         * The group name is stored unchanged. An empty or null name is not rejected here.
         */
        public void setStrGroupName(String strGroupName) {
            this.strGroupName = strGroupName;
        }

        public boolean getBSync() {
            return bSync;
        }

        /**
         * An unset flag reads false, which selects the asynchronous path.
         */
        public void setBSync(boolean bSync) {
            this.bSync = bSync;
        }

        public ArrayList<ListContacts> getListContacts() {
            return listContacts;
        }

        /**
         * The list reference is kept as passed rather than copied.
         */
        public void setListContacts(ArrayList<ListContacts> listContacts) {
            this.listContacts = listContacts;
        }

        /**
         * Each entry names a member by id and gives its kind as one of the FNT name strings below,
         * such as FNT_STAFF for a person.
         */
        public static class ListContacts extends Model {
            /**
             * 0-FNT_UNKNOW unknow
             * 1-FNT_GROUP 组
             * 2-FNT_STAFF 个人
             * 3-FNT_DEVICE 设备
             * 4-FNT_VMR 会议室
             * 5-FNT_THIRDPARTY 三方
             * 6-FNT_SERVICE_NUMBER 服务号
             * 7-FNT_EXTERNAL_CONTACTS外部账号
             */
            public static final String TYPE_FNT_UNKNOW = "FNT_UNKNOW";
            public static final String TYPE_FNT_GROUP = "FNT_GROUP";
            public static final String TYPE_FNT_STAFF = "FNT_STAFF";
            public static final String TYPE_FNT_DEVICE = "FNT_DEVICE";
            public static final String TYPE_FNT_VMR = "FNT_VMR";
            public static final String TYPE_FNT_THIRDPARTY = "FNT_THIRDPARTY";
            public static final String TYPE_FNT_SERVICE_NUMBER = "FNT_SERVICE_NUMBER";
            public static final String TYPE_FNT_EXTERNAL_CONTACTS = "FNT_EXTERNAL_CONTACTS";

            /**
             * Both fields are plain strings that stay null until set, and setType accepts values
             * outside the constant list.
             */
            private String contactsId;
            private String type;

            public String getContactsId() {
                return contactsId;
            }

            public void setContactsId(String contactsId) {
                this.contactsId = contactsId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
