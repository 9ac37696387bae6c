/*
 * Holds the result of adding a contact to favorites: two raw ints and an extradata string, all
 * passed through the accessors unchanged.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

public class FavoriteContactsAddToFavoriteResultData extends Model {

    private int wparam;

    /**
     * 加入结果
     */
    private int lparam;

    /**
     * Null until setExtradata is called; nothing here parses it.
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
