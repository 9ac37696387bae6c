/*
 * JSON-backed model of a push message with content, call id, state, gruu and notify id. create
 * parses a raw message string into an instance, logging the message first, and returns null when
 * parsing throws, so callers must check for null.
 */
package com.lanvilio.common.data;

import com.lanvilio.base.util.YLog;
import com.lanvilio.gson.JsonSyntaxException;
import com.lanvilio.utils.YSonUtil;

public class PushTalkData implements Model {
    private static final String TAG = "PushTalkData";
    private String content; // 结束推送{"content":"","callid":"","state":"BYE","gruu":"","notify_id":40}
    private String state;
    private String callid;
    private String gruu;
    private int notifyId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCallid() {
        return callid;
    }

    public void setCallid(String callid) {
        this.callid = callid;
    }

    public String getGruu() {
        return gruu;
    }

    public void setGruu(String gruu) {
        this.gruu = gruu;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    /**
     * Both catch blocks log the same way and return null, so a syntax error and any other
     * exception thrown while converting look the same to the caller.
     */
    public static PushTalkData create(String message) {
        YLog.i(TAG, "PushTalkData : " + message);
        try {
            return YSonUtil.convertJson2Model(message, PushTalkData.class);
        } catch (JsonSyntaxException e) {
            YLog.e(TAG, " json convert error ! " + message);
            return null;
        } catch (Exception e) {
            YLog.e(TAG, " json convert error ! " + message);
            return null;
        }
    }
}
