/*
 * Has the same shape as the debug variant, but the method string is fixed to setSyslogEnable. The
 * nested Param is its own type, so a Param from the other request cannot be passed to setParam
 * here.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class SetSyslogEnableRequest extends Model {
    public static final String METHOD_SETSYSLOGENABLE = "setSyslogEnable";
    private String method = METHOD_SETSYSLOGENABLE;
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
