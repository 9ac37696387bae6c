/*
 * Request for getFavoriteLoadStatus: a fixed method string plus a String param that is null until
 * setParam stores it, with no check.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class GetFavoriteLoadStatusRequest extends Model {
    public static final String METHOD_GETFAVORITELOADSTATUS = "getFavoriteLoadStatus";

    private String method = METHOD_GETFAVORITELOADSTATUS;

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
