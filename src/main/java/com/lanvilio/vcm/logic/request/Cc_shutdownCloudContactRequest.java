/*
 * Builds the request that shuts down cloud contacts: a fixed method name and a bare string param
 * that is null unless set.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class Cc_shutdownCloudContactRequest extends Model {//关闭云端联系人

    public static final String METHOD_CC_SHUTDOWNCLOUDCONTACT = "cc_shutdownCloudContact";

    private String method = METHOD_CC_SHUTDOWNCLOUDCONTACT;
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
