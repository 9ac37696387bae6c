/*
 * Describes a change in content sharing: an update type, a share type and the shared media id,
 * stored as raw values with plain accessors.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

public class MsgTalkConferenceShareInfoUpdateData extends Model {//分享信息更新通知

    /**
	 * wparam updatetype ：更新类型:1分享成功 2停止分享 3分享暂停 4正在分享
	 * lparam sharetype：分享类型 0白板 1普通分享
	 * extradata sharemediaid：分享媒体ID
	 */
    private int wparam;
    /**
     * Share type 0 is the whiteboard, which is also the value of an unset instance, so a default
     * object reads as a whiteboard share.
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
