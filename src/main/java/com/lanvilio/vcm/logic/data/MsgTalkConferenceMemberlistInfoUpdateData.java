/*
 * Describes an update to the conference member list: which member changed, a member count and an
 * extra identifier. These are stored as raw values with plain accessors and no checks.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

public class MsgTalkConferenceMemberlistInfoUpdateData extends Model {//与会人员列表信息更新通知

    /**
	 * wparam updateid, 更新的成员ID，如果参数非空，表示个别成员更新，数据应该参照wparam/lparam，
	 * 如果wparam为空，则表示事件影响所有成员，例如当mute_all成功后，应该update所有成员
	 * lparam nodecount，当更新的是成员数目时非0
	 * extradata extraid，更新的额外数据标识
	 */
    private int wparam;
    private int lparam;
    /**
     * The extra-data identifier is kept as a string and is null until a setter supplies it.
     */
    private String extradata;

    /**
     * Read this value together with getLparam, because the count field is only nonzero when the
     * number of members changed.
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
