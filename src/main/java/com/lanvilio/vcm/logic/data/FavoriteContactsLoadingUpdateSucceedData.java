/*
 * Holds a successful favorites load. lparam is a zero-based page index, so the first page arrives
 * as 0 and the third as 2. wparam and the extradata string are passed through unchanged.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

public class FavoriteContactsLoadingUpdateSucceedData extends Model {

    private int wparam;

    /**
     * 当前加载的页索引开始（zero-based）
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
