/*
 * Carries a change to the conference message list as two raw int ids, one for a deletion and one
 * for an addition, with plain accessors.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

/**
 * Unlike most holders in this package, this one has no extradata field, so both ids travel in the
 * two ints.
 */
public class MsgTalkConferenceMessageListUpdateData extends Model {//消息列表信息更新通知

    /**
	 * 	wparam: deleteid, 删除的消息ID，如果更新的是删除, 注意: 为空表示如果删除则全部删除
	 * 	lparam: addid, 增加的消息ID，如果更新的是增加, 注意: 为空表示更新的是其他信息
	 */
    private int wparam;
    private int lparam;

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
}
