/*
 * Holds a conference global-info update as two ints and a string payload. No meaning is assigned
 * to them here; the values are stored and returned unchanged.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

public class MsgTalkConferenceGlobalInfoUpdateData extends Model {

    private int wparam;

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
