/*
 * Holds the result of sending a chat message: a 0 or 1 outcome, the request id it answers, and an
 * error string, with plain accessors.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

public class MsgTalkConferenceSendChatMessageResultData extends Model {//发送聊天消息结果回调通知

    /**
	 * wparam success 发送结果， 0：成功，1：失败
	 * lparam requestid 请求ID
	 * extradata 错误原因，('remark'：错误描述、‘utc’：utc 错误码)
	 */
    private int wparam;
    /**
     * Match this value against the id of the send request to know which message the result belongs
     * to.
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
