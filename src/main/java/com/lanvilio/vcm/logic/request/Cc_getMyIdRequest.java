/*
 * Builds the request for the logged-in account's own id: a fixed method name and a bare string
 * param.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class Cc_getMyIdRequest extends Model {//获取登录账号的id，返回：wparam-字符串长度

    public static final String METHOD_CC_GETMYID = "cc_getMyId";

    private String method = METHOD_CC_GETMYID;
    /**
     * This field stays null unless a caller sets it.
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
