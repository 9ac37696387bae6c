/*
 * Request for getMeetingResourceInfo, carrying a fixed method string and an optional String param
 * that is null by default and stored unchanged by setParam.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class GetMeetingResourceInfoRequest extends Model {
    public static final String METHOD_GETMEETINGRESOURCEINFO = "getMeetingResourceInfo";

    private String method = METHOD_GETMEETINGRESOURCEINFO;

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
