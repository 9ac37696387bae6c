/*
 * Holds the result of a mute-all request: a success code, the request id it answers, and an error
 * reason string, each with plain accessors and no validation.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

public class MsgTalkConferenceMuteAllResultData extends Model {//全体静音操作结果回调通知

    /**
	 * wparam:success
	 * lparam:requestid
	 * extradata:错误原因
	 */
    private int wparam;
    /**
     * The request id pairs this result with the mute-all call that caused it. It reads 0 when
     * unset.
     */
    private int lparam;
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
