/*
 * Holds the result of setting a waiting-room user's status: a 0 or 1 outcome, the request id, and
 * an error description string, each with plain accessors.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

public class MsgTalkConferenceSetLobbyUserStatusResultData extends Model {//设置等候室用户状态结果回调通知

    /**
	 * Wparam :success 结果，0：成功，1：失败
	 * lparam:requestid 请求ID
	 * extradata:错误原因(‘remark'：错误描述)
	 */
    private int wparam;
    private int lparam;
    /**
     * The error description is null until set. A successful result may leave it unset, so check
     * for null before using it.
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
