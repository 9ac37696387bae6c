package com.lanvilio.vcm.logic.response;

import com.lanvilio.vcm.logic.common.Model;
import java.util.ArrayList;

/**
 * One node of the cloud contact directory, as the cc_* replies carry it.
 */
public class CloudNodeInfo extends Model {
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

        /**
         * This class is shared by the node types of several cc_* replies, so a field change here
         * reaches all of them.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the stored list itself. It runs from the root down, so the last element is the
         * direct parent.
         */
        public ArrayList<String> getParentID() {
            return parentID;
        }

        public void setParentID(ArrayList<String> parentID) {
            this.parentID = parentID;
        }

        /**
         * Holds CC_NODE_* names, a different set from the FNT_* names of favorite nodes.
         */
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

        /**
         * A key for translated text, distinct from name.
         */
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

        /**
         * Primitive int, so an unset count reads as 0, the same as a node with no contacts.
         */
        public int getContactCountRecursive() {
            return contactCountRecursive;
        }

        public void setContactCountRecursive(int contactCountRecursive) {
            this.contactCountRecursive = contactCountRecursive;
        }
}
