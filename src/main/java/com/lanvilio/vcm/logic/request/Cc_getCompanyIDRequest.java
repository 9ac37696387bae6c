/*
 * Builds the request for the logged-in account's company id: a fixed method name and a bare string
 * param.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class Cc_getCompanyIDRequest extends Model {//获取登录账号的企业id，返回：wparam-字符串长度

    public static final String METHOD_CC_GETCOMPANYID = "cc_getCompanyID";

    private String method = METHOD_CC_GETCOMPANYID;
    /**
     * This field is left null unless set, because this call carries no arguments of its own.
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
