/*
 * Builds the request for adding address-book contacts to a favorite group. A fixed method name
 * sits beside a Param that holds the contact entries, the target group entries and a sync flag.
 * The caller creates the request, fills a Param and its two lists, then attaches it with setParam.
 * Each entry pairs an id with a type string, normally one of the FNT constants declared on the
 * entry classes. Nothing checks that the lists are non-null or that the type strings match a
 * constant.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

import java.util.ArrayList;

public class AddContactsToFavoriteRequest extends Model {//将通讯簿中的联系人加入我的收藏

    /**
     * The method field is initialised from this constant and this class has no setter for it, so
     * every instance names the same operation.
     */
    public static final String METHOD_ADDCONTACTSTOFAVORITE = "addContactsToFavorite";

    private String method = METHOD_ADDCONTACTSTOFAVORITE;
    /**
     * This field is null until setParam is called, and the getter returns whatever was set, null
     * included.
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

    /**
     * Param holds the actual arguments. Its lists start as null and its flag starts as false.
     */
    public static class Param extends Model {
        private ArrayList<ListContacts> listContacts;//每个联系人的信息
        private ArrayList<ListGroupIds> listGroupIds;//指定移到哪个收藏组
        /**
         * An unset flag is false, which selects the asynchronous path.
         */
        private boolean bSync;//true同步，false异步


        public boolean getBSync() {
            return bSync;
        }

        /**
         * The flag is set and read as a plain boolean through getBSync and setBSync.
         */
        public void setBSync(boolean bSync) {
            this.bSync = bSync;
        }

        public ArrayList<ListGroupIds> getListGroupIds() {
            return listGroupIds;
        }

        /**
         * The list reference is stored as passed, so later changes to that list show through this
         * Param.
         */
        public void setListGroupIds(ArrayList<ListGroupIds> listGroupIds) {
            this.listGroupIds = listGroupIds;
        }

        public ArrayList<ListContacts> getListContacts() {
            return listContacts;
        }

        /**
         * Like the group list, this list is kept by reference and may be empty or null. Nothing
         * here rejects either case.
         */
        public void setListContacts(ArrayList<ListContacts> listContacts) {
            this.listContacts = listContacts;
        }

        /**
         * Each ListContacts entry names one contact by id and gives its kind as one of the string
         * constants below.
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
            /**
             * These constants are the names from the numbered table above, not the numbers, so
             * type holds text such as FNT_GROUP rather than the code 1.
             */
            public static final String TYPE_FNT_GROUP = "FNT_GROUP";
            public static final String TYPE_FNT_STAFF = "FNT_STAFF";
            public static final String TYPE_FNT_DEVICE = "FNT_DEVICE";
            public static final String TYPE_FNT_VMR = "FNT_VMR";
            public static final String TYPE_FNT_THIRDPARTY = "FNT_THIRDPARTY";
            public static final String TYPE_FNT_SERVICE_NUMBER = "FNT_SERVICE_NUMBER";
            public static final String TYPE_FNT_EXTERNAL_CONTACTS = "FNT_EXTERNAL_CONTACTS";
            private String contactsId;//联系人id
            /**
             * setType accepts any string, and nothing limits it to the constants above.
             */
            private String type;//联系人类型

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

        /**
         * ListGroupIds has the same id-and-type shape and constant set as ListContacts, but it is
         * a separate class, so an entry of one type cannot be put in the other list.
         */
        public static class ListGroupIds extends Model {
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
             * Despite its name, this id belongs to a group entry. The listGroupIds note says these
             * entries choose the favorite group the contacts go to.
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
