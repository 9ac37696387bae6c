/*
 * Holds the outcome of a conference layout change request: a success code, the request id and an
 * error reason string, all set and read through plain accessors.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

public class MsgTalkConferenceModifyConflayoutResultData extends Model {//布局修改回调通知

    /**
	 * wparam :success
	 * lparam :requestid
	 * extradata:错误原因('remark')
	 */
    private int wparam;
    /**
     * This request id lets a result be paired with the layout change request that produced it.
     */
    private int lparam;
    /**
     * The error reason text is null until set.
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
