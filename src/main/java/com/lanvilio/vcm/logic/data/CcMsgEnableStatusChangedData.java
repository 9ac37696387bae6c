/*
 * Holds a CC enable-status notification as two raw ints with getters and setters and no derived
 * state. lparam follows the 1/0 convention noted below, but the setter accepts any int.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

public class CcMsgEnableStatusChangedData extends Model {

    /**
     * 当enable 连续调用两次0，或者两次1，Native就会发送一次此消息
     */
    private int wparam;

    /**
     * CC是否启用 1 启用 0 禁用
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
