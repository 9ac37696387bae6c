/*
 * Request for lockConference, whose Param names a call by nCallId and carries a bLockConf flag.
 * The Param is filled and attached with setParam.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class LockConferenceRequest extends Model {
    public static final String METHOD_LOCKCONFERENCE = "lockConference";

    private String method = METHOD_LOCKCONFERENCE;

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
        public static final String NCALLID_INT = "int"; //呼叫句柄

        /**
         * nCallId defaults to 0 and bLockConf to false, so a Param with only setNCallId called
         * carries false. NCALLID_INT just holds the string "int".
         */
        private int nCallId; //呼叫句柄
        private boolean bLockConf; //是否锁定会议

        public boolean getBLockConf() {
            return bLockConf;
        }

        public void setBLockConf(boolean mBLockConf) {
            bLockConf = mBLockConf;
        }

        public int getNCallId() {
            return nCallId;
        }

        public void setNCallId(int mNCallId) {
            nCallId = mNCallId;
        }
    }
}
