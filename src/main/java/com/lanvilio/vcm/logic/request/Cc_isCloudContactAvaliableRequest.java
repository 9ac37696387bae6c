/*
 * Builds the request asking whether the contacts module can be used now: a fixed method name and a
 * bare string param.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class Cc_isCloudContactAvaliableRequest extends Model {//联系人模块当前是否可用，可用的话返回1（纯本地、云端和本地），不可用的话返回0（纯云不可用）

    public static final String METHOD_CC_ISCLOUDCONTACTAVALIABLE = "cc_isCloudContactAvaliable";

    private String method = METHOD_CC_ISCLOUDCONTACTAVALIABLE;
    /**
     * The param is not required for this query, so it can stay null.
     */
    private String param;

    public String getMethod() {
        return method;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
