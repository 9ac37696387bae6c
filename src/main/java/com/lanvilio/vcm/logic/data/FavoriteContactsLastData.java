/*
 * Holds a favorites notification made of two raw ints: the changed node in wparam and a flag in
 * lparam. No payload string is kept.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

public class FavoriteContactsLastData extends Model {

    /**
     * 变化的节点，根据类型决定是与会者还是分组
     */
    private int wparam;

    /**
     * 标识变化，参考#IMFAVORITE_TYPE，根据标识决定判断是联系人还是收藏组的变化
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
