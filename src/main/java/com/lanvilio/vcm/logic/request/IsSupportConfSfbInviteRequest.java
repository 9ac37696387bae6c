/*
 * Request object for isSupportConfSfbInvite, holding a method string fixed from the constant and a
 * String param that is null until setParam is called and is not checked here.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

/**
 * @return
 * true 	支持
 * fasle 	不支持
 */
public class IsSupportConfSfbInviteRequest extends Model {
    public static final String METHOD_ISSUPPORTCONFSFBINVITE = "isSupportConfSfbInvite";

    private String method = METHOD_ISSUPPORTCONFSFBINVITE;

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
