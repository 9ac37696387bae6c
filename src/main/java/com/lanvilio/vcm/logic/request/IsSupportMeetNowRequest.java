/*
 * Request for isSupportMeetNow: a method string fixed from the constant and a String param left
 * null unless setParam stores one.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class IsSupportMeetNowRequest extends Model {
    public static final String METHOD_ISSUPPORTMEETNOW = "isSupportMeetNow";

    private String method = METHOD_ISSUPPORTMEETNOW;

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
