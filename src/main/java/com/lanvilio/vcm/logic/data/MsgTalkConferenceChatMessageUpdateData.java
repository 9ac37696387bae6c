/*
 * Holds a conference chat-message update as two ints and a string payload. None of them is given a
 * meaning here, and each accessor returns the stored value unchanged.
 */
package com.lanvilio.vcm.logic.data;

import com.lanvilio.vcm.logic.common.Model;

/**
 * 群聊消息
 */
public class MsgTalkConferenceChatMessageUpdateData extends Model {

    private int wparam;

    private int lparam;

    /**
     * Null until setExtradata is called; any message content it carries stays unparsed here.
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
