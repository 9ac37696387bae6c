package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

public class MsgTalkConferenceMuteBatchResultData extends Model {//批量操作结果回调通知

    /**
	 * Wparam :success  1静音 3取消会议禁言 4取消单个禁言 2禁言
	 * Lparam :requestid 请求ID
	 * extradata :错误原因([description]failed reason You do not have permission to operate[/description][utc]0[/utc])
	 */
    private int wparam;
    /**
     * Request id, used to match this result to the batch request.
     */
    private int lparam;
    /**
     * Error reason as tagged text holding a description and a utc value.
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
