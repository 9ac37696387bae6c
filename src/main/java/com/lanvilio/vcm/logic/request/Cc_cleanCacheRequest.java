/*
 * Builds the request that clears locally cached cloud contact and favorite data: a fixed method
 * name and an optional string param.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class Cc_cleanCacheRequest extends Model {//清除云端储存在本地的联系人和收藏数据

    public static final String METHOD_CC_CLEANCACHE = "cc_cleanCache";

    private String method = METHOD_CC_CLEANCACHE;
    /**
     * Unlike the requests that take arguments, param here is a bare string, and it stays null
     * unless set.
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
