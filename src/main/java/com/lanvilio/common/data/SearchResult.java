/*
 * One entry in a combined search list, whose type tells which source it came from. toCallLog and
 * toContact load the full record for mId through the matching manager, but only when type equals
 * their constant; otherwise they return null.
 */
package com.lanvilio.common.data;

import com.lanvilio.common.CalllogManager;
import com.lanvilio.common.ContactManager;

public class SearchResult {
    public long mId; // 本地保存id
    public String name; // 显示姓名
    public String number;
    public int type;
    public OrgNode cloudContact;

    public CallLogGroup mCallLogGroup; // 用于搜索联系人，拼音无法匹配，但通话记录的number如包含拨号盘字符匹配。
    public static final int TYPE_CALL_LOG = 0x1 << 0;
    public static final int TYPE_LOCAL_CONTACT = 0x1 << 2;
    public static final int TYPE_CLOUD_CONTACT = 0x1 << 9;

    public CallLogGroup getCallLogGroup() {
        return mCallLogGroup;
    }

    public void setCallLogGroup(CallLogGroup callLogGroup) {
        mCallLogGroup = callLogGroup;
    }

    /**
     * 对应类型为，TYPE_CALL_LOG
     *
     * @return null无对应的数据库。
     */
    public Calllog toCallLog() {
        // This is an equality test, not a bit test, so a type that combines bits, such as 1 | 4 =
        // 5, gets null from both toCallLog and toContact.
        if (type == TYPE_CALL_LOG) {
            return CalllogManager.toCallLog(mId);
        }

        return null;
    }

    /**
     * 对应类型为，TYPE_LOCAL_CONTACT
     *
     * @return null无对应的数据库。
     */
    public Contact toContact() {
        if (type == TYPE_LOCAL_CONTACT) {
            return ContactManager.toContact(mId);
        }

        return null;
    }
}
