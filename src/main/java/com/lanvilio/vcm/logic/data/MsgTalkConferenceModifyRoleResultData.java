/*
 * Stores a conference role-change notice, such as granting or revoking the host role, as two ints
 * and one string, each with a plain getter and setter.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

public class MsgTalkConferenceModifyRoleResultData extends Model {//修改会议角色通知：授权成员为主持人和撤销主持人角色，这期间，其他与会成员主持人角色也切换了

    /**
     * All three fields start at Java defaults (0, 0 and null) until the setters are called, and
     * nothing here checks their values.
     */
    private int wparam;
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
