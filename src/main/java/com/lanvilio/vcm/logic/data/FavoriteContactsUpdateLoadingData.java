/*
 * Carries a favorites update-loading notification: the changed node, a change count, and the
 * changed ids as one string. The string is not split here, so the count in lparam and the number
 * of ids in extradata are never compared.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

public class FavoriteContactsUpdateLoadingData extends Model {
    /**
     * 变化的节点，根据类型决定是与会者还是分组
     */
    private int wparam;

    /**
     * 表示变化的数目
     */
    private int lparam;

    /**
     * 变化项的id列表
     */
    private String extradata;

    public String getExtradata() {
        return extradata;
    }

    public void setExtradata(String extradata) {
        this.extradata = extradata;
    }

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
