/*
 * Request for isBroadcastConf, which names one call through the Param's nCallId. The Param is
 * built, filled and then attached with setParam.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class IsBroadcastConfRequest extends Model {
    public static final String METHOD_ISBROADCASTCONF = "isBroadcastConf";

    private String method = METHOD_ISBROADCASTCONF;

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
         * Defaults to 0 when unset. NCALLID_INT holds only the string "int", the field's type, not
         * a handle value.
         */
        private int nCallId; //呼叫句柄

        public int getNCallId() {
            return nCallId;
        }

        public void setNCallId(int mNCallId) {
            nCallId = mNCallId;
        }
    }
}
