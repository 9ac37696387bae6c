/*
 * Builds the request that asks how contacts are loaded (cloud, mixed or local): a fixed method
 * name and a bare string param.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class Cc_getLoadModeRequest extends Model {//获取联系人加载方式,返回： 0 - 纯云    1 - 云端&本地   2-纯本地，如果没有初始化过联系人，返回-1；

    public static final String METHOD_CC_GETLOADMODE = "cc_getLoadMode";

    private String method = METHOD_CC_GETLOADMODE;
    /**
     * The param has no setter constraints and stays null when the query is made without arguments.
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
