/*
 * Holds a conference exit result, with the success flag in wparam and the exit kind in lparam,
 * both using the codes noted below. The setters check nothing, so values outside those codes are
 * stored as well.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

public class MsgTalkConferenceEgressResultData extends Model {

    /**
     * 退出会议的结果 (1:success   0:failed)
     */
    private int wparam;

    /**
     * 退出会议的类型,(1:正常退出,2:开启会切换会议,3:关闭会并切换会议)
     */
    private int lparam;

    /**
     * Null until setExtradata is called.
     */
    private String extradata;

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
