/*
 * Carries one favorites availability-change notification. wparam names the changed node, lparam
 * holds the change flags, and extradata holds an optional string payload. All three are stored as
 * given; the ints default to 0 and extradata to null.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

/**
 * 标记统计是否有数据更新 更新完获取下
 */
public class FavoriteContactsAvailableChangedData extends Model {

    /**
     * 变化的节点，根据类型决定是与会者还是分组
     */
    private int wparam;

    /**
     * 标识变化，参考#IMAVAILABLECHANGE_TYPE，根据标识决定判断是否有收藏組和联系人的变化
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
