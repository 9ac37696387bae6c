/*
 * Holds the result of switching a conference between video and audio mode: an outcome code, the
 * resulting mode, and a tagged extradata string, with plain accessors.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

public class MsgTalkSwitchAudioAndVideoResultData extends Model {//音视频模式切换结果回调通知

    /**
	 * wparam 0 会议模式切换成功，1 模式切换失败，2 切换到同样的模式
	 * lparam 会议模式，0-视频模式，1-音频模式
	 * extradata #extradata#field#value#/field#/extradata#
	 */
    private int wparam;
    private int lparam;
    private String extradata;

    /**
     * The result code 2 is neither success nor failure, so checking only for 0 would treat a
     * switch to the same mode as not switched.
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
