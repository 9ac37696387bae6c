/*
 * Request for getFavoriteRootId: a method string fixed at construction and a String param that
 * stays null until setParam is called.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class GetFavoriteRootIdRequest extends Model {
    public static final String METHOD_GETFAVORITEROOTID = "getFavoriteRootId";

    private String method = METHOD_GETFAVORITEROOTID;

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
