/*
 * Holds a conference notification made of two raw ints: the notification type and a result code
 * that follows the 0, 1 or other scheme noted below.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

public class MsgTalkConferenceLastData extends Model {

    /**
     * 通知类型 查阅#MSGTALKTYPE
     */
    private int wparam;

    /**
     * 0：未处理结果 1：操作成功 其他： 失败（XC_RESULT）
     */
    private int lparam;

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
}
