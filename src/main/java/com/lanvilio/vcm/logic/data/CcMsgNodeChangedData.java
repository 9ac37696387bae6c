/*
 * Carries a CC node-change notification. wparam and lparam hold type codes as raw ints, and
 * extradata holds the node data as a JSON string that is stored unparsed. Getters return exactly
 * what the setters stored, and extradata stays null until it is set.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

public class CcMsgNodeChangedData extends Model {

    /**
     * 节点改变的通知类型 IPCC_ChangeType
     */
    private int wparam;

    /**
     * IPCC_Object 变化的节点，根据类型决定是坐席还是分组
     */
    private int lparam;

    /**
     * （更新用）节点变化情况 IPCC_ChangeMode extradata json格式的节点数据 具体由IPCC_Object类型定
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
