/*
 * Request for isSupportConfRtmpInvite. The method string is set from the constant with no setter,
 * and param is a String that stays null until setParam.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class IsSupportConfRtmpInviteRequest extends Model {
    public static final String METHOD_ISSUPPORTCONFRTMPINVITE = "isSupportConfRtmpInvite";

    private String method = METHOD_ISSUPPORTCONFRTMPINVITE;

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
