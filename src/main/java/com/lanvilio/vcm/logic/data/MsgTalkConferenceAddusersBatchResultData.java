/*
 * Holds a batch add-users result, where lparam is the number of users added, e.g. 3 after three
 * succeed. wparam and the optional extradata string are stored exactly as given.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

/**
 * 添加成功才有通知失败不抛异常
 */
public class MsgTalkConferenceAddusersBatchResultData extends Model {

    private int wparam;

    /**
     * 成功的个数
     */
    private int lparam;

    /**
     * 如果查询类作会有额外的数据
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
