/*
 * Request for isSupportAddRtmpUser, holding a method string fixed at construction and a String
 * param that remains null unless setParam is called.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class IsSupportAddRtmpUserRequest extends Model {
    public static final String METHOD_ISSUPPORTADDRTMPUSER = "isSupportAddRtmpUser";

    private String method = METHOD_ISSUPPORTADDRTMPUSER;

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
