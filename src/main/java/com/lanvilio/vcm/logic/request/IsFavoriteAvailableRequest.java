/*
 * Request for isFavoriteAvailable: a fixed method string and a String param that is null by
 * default and is never read by this class.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class IsFavoriteAvailableRequest extends Model {
    public static final String METHOD_ISFAVORITEAVAILABLE = "isFavoriteAvailable";

    private String method = METHOD_ISFAVORITEAVAILABLE;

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
