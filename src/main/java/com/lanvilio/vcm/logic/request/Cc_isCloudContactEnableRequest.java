/*
 * Builds the request asking whether the server has disabled the contacts module: a fixed method
 * name and a bare string param.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class Cc_isCloudContactEnableRequest extends Model {//获取联系人模块是否被服务器禁用

    public static final String METHOD_CC_ISCLOUDCONTACTENABLE = "cc_isCloudContactEnable";

    private String method = METHOD_CC_ISCLOUDCONTACTENABLE;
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
