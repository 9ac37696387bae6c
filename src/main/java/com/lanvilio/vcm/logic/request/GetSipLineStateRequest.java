/*
 * Request for getSipLineState, whose Param holds a single int line id and is attached through
 * setParam. The method string is fixed from the constant.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class GetSipLineStateRequest extends Model {
    public static final String METHOD_GETSIPLINESTATE = "getSipLineState";

    private String method = METHOD_GETSIPLINESTATE;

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
        public static final String ILINEID_INT = "int"; //指定代理服务器

        /**
         * Defaults to 0 until setILineId is called. ILINEID_INT only records the field's type as
         * the string "int".
         */
        private int iLineId; //指定代理服务器

        public int getILineId() {
            return iLineId;
        }

        public void setILineId(int mILineId) {
            iLineId = mILineId;
        }
    }
}
