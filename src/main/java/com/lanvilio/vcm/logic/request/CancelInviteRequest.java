/*
 * Builds the request that cancels an outgoing call: a fixed method name and a Param carrying only
 * the call id to cancel.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class CancelInviteRequest extends Model {//取消呼叫

    public static final String METHOD_CANCELINVITE = "cancelInvite";

    private String method = METHOD_CANCELINVITE;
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
        public static final String NCALLID_INT = "int";

        /**
         * This id defaults to 0 when unset. Set it to the id of the call being cancelled before
         * the request is used.
         */
        private int nCallId;

        public int getNCallId() {
            return nCallId;
        }

        public void setNCallId(int nCallId) {
            this.nCallId = nCallId;
        }
    }
}
