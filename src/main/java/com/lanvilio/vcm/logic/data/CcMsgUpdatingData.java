/*
 * Holds a CC updating notification with the same two int fields as the finished-update data. The
 * values are stored unchecked and default to 0.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

public class CcMsgUpdatingData extends Model {

    /**
     * 更新类型 包括 更新组织架构 更新快速转拨  IPCC_UpdateFinishType
     */
    private int wparam;

    /**
     * 是否更新成功
     */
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
