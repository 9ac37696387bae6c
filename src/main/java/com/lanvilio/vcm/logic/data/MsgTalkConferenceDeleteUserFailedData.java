/*
 * Holds a failed conference user removal as two raw ints, with the user id in lparam, both
 * unchecked.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

public class MsgTalkConferenceDeleteUserFailedData extends Model {
    private int wparam;

    /**
     * userentityid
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
