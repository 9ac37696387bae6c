/*
 * Holds the result of setting a presentation mode: a success flag, the presentation type and an
 * error description, stored as raw values with plain accessors.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

public class MsgTalkConferenceSetdemoResultData extends Model {//设置演示模式回调通知

    /**
	 * wparam success 1 请求成功
	 * lparam type 演示类型
	 * extradata remark 错误描述
	 */
    private int wparam;
    private int lparam;
    private String extradata;

    /**
     * Here 1 marks success, the reverse of the neighbouring holders that use 0 for success. A
     * check copied from them would misread this value.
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
