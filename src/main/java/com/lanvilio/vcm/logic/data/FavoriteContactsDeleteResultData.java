/*
 * Holds the result of a favorites delete, with the outcome in lparam, an unlabelled int in wparam
 * and a string payload, all stored unchecked.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

public class FavoriteContactsDeleteResultData extends Model {

    private int wparam;

    /**
     * 删除结果
     */
    private int lparam;


    /**
     * Null until setExtradata is called.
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
