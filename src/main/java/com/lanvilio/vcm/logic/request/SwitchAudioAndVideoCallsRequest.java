/*
 * Carries a switchAudioAndVideoCalls request: a fixed method string and a Param that pairs a call
 * id with a video flag.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class SwitchAudioAndVideoCallsRequest extends Model {
    public static final String METHOD_SWITCHAUDIOANDVIDEOCALLS = "switchAudioAndVideoCalls";
    private String method = METHOD_SWITCHAUDIOANDVIDEOCALLS;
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
         * Java defaults give false and 0 when the setters are never called, so an untouched Param
         * reads as call 0 with video off.
         */
        private boolean bVideo;
        private int nCallId;
        public static final String NCALLID_INT = "int";

        public boolean getBVideo() {
            return bVideo;
        }

        public void setBVideo(boolean bVideo) {
            this.bVideo = bVideo;
        }

        public int getNCallId() {
            return nCallId;
        }

        public void setNCallId(int nCallId) {
            this.nCallId = nCallId;
        }
    }
}
