/*
 * Carries a setSyslogDebugEnable request as two parts: a method string fixed to that name, and a
 * Param holding one boolean flag. Callers build a Param, hand it to setParam, and read both parts
 * back through the getters.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class SetSyslogDebugEnableRequest extends Model {
    public static final String METHOD_SETSYSLOGDEBUGENABLE = "setSyslogDebugEnable";
    private String method = METHOD_SETSYSLOGDEBUGENABLE;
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
        private boolean bLogEnable;

        public boolean getBLogEnable() {
            return bLogEnable;
        }

        public void setBLogEnable(boolean bLogEnable) {
            this.bLogEnable = bLogEnable;
        }
    }
}
