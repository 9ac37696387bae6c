/*
 * Carries a host's reply to a request to speak, as two int codes and a string, each read and
 * written through a plain accessor pair with no validation.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

public class MsgTalkConferenceMemberRequestSpeakerData extends Model {//主持人回复申请发言通知

    /**
	 * wparam ：success  是主持人同意发言申请还是拒绝申请， 0：同意，其它：拒绝
	 * lparam ：requestid 请求ID
	 * extradata：nodeid 与会成员ID，为空表示是主会场对自己申请的回复，extradata 将被忽略
	 */
    private int wparam;
    private int lparam;
    private String extradata;

    /**
     * Only 0 means the request was granted, so test for equality with 0 rather than for a positive
     * value.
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
