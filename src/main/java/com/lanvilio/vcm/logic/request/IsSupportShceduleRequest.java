/*
 * Request for isSupportShcedule, with a fixed method string and a String param that defaults to
 * null and is stored as given by setParam.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class IsSupportShceduleRequest extends Model {
    public static final String METHOD_ISSUPPORTSHCEDULE = "isSupportShcedule";

    private String method = METHOD_ISSUPPORTSHCEDULE;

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
