/*
 * Request for getOperateMeetingWebInfo. The method string comes from the constant and has no
 * setter, while param is a plain String left null until setParam.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class GetOperateMeetingWebInfoRequest extends Model {
    public static final String METHOD_GETOPERATEMEETINGWEBINFO = "getOperateMeetingWebInfo";

    private String method = METHOD_GETOPERATEMEETINGWEBINFO;

    private String param;

    public String getMethod() {
        return method;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String mParam) {
        param = mParam;
    }
}
