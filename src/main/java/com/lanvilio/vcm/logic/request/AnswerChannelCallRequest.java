/*
 * Builds the request that answers an incoming call, network or telephone. A fixed method name sits
 * beside a Param holding the call id and a video flag. The caller fills a Param with the id from
 * the incoming-call notice, then attaches it with setParam before the request is used.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class AnswerChannelCallRequest extends Model {//接听来电:接听网络来电（包括网络呼叫和网络邀请）和电话呼叫，在监听到消息MSG_TALK_CALL_INCOMING(IpP-SIP的IPP呼叫和网络邀请“Invite”来电，回调“MsgTalkChannelCallIncomingData”；电话来电，回调“MsgTalkAcdCallStartData”)

    public static final String METHOD_ANSWERCHANNELCALL = "answerChannelCall";

    private String method = METHOD_ANSWERCHANNELCALL;
    private Param param;

    public String getMethod() {
        return method;
    }

    public Param getParam() {
        return param;
    }

    public void setParam(Param param) {
        this.param = param;
    }

    public static class Param extends Model {
        /**
         * This is a string that names the type of the call id field, not a value of it.
         */
        public static final String NCALLID_INT = "int";

        private int nCallId;//会话通道ID ，网络会议传callid，网络会议call role详情 参照CallType。pstn 传 connectionmediaID，详情参照PstnCallType
        private boolean bVideo;//是否启用视频 ，接听电话时，无效。

        /**
         * bVideo defaults to false, so an answer made without setBVideo(true) starts without
         * video.
         */
        public boolean getBVideo() {
            return bVideo;
        }

        public void setBVideo(boolean bVideo) {
            this.bVideo = bVideo;
        }

        public int getNCallId() {
            return nCallId;
        }

        /**
         * No range check is made, and an unset id stays 0.
         */
        public void setNCallId(int nCallId) {
            this.nCallId = nCallId;
        }
    }
}
