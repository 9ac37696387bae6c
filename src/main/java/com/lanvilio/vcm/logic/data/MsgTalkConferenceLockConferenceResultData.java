/*
 * Holds the raw result of a lock or unlock conference callback as three plain mutable fields. Each
 * field has a getter and setter, and nothing is checked on the way in.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

public class MsgTalkConferenceLockConferenceResultData extends Model {//锁定/解锁会议操作回调通知

    /**
	 * wparam success 0：锁定会议成功，1：锁定会议失败，3：解锁会议成功，4：解锁定会议失败
	 * lparam bIsLocked 是否上锁，0：锁定，1：解锁
	 * extradata 附加数据，目前在"extradata"字段中包含锁定信息，格式为：([utc]timestamp[/utc][description]locked[/description])
	 */
    private int wparam;
    private int lparam;
    /**
     * The lock details sit inside bracket tags in this string. It stays null until setExtradata is
     * called, so check for null before parsing it.
     */
    private String extradata;

    /**
     * A fresh instance reads 0 here, which the note above lists as lock success, so an unset
     * result cannot be told apart from a real success.
     */
    public int getWparam() {
        return wparam;
    }

    public void setWparam(int wparam) {
        this.wparam = wparam;
    }

    public int getLparam() {
        return lparam;
    }

    public void setLparam(int lparam) {
        this.lparam = lparam;
    }

    public String getExtradata() {
        return extradata;
    }

    public void setExtradata(String extradata) {
        this.extradata = extradata;
    }
}
