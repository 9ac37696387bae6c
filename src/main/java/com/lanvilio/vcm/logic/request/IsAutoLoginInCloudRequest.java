/*
 * Request for isAutoLoginInCloud: a method name fixed from the constant with no setter, plus a
 * String param that stays null until setParam stores it.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

/**
 * 是否开启了自动登录到云视频
 */
public class IsAutoLoginInCloudRequest extends Model {
    public static final String METHOD_ISAUTOLOGININCLOUD = "isAutoLoginInCloud";

    private String method = METHOD_ISAUTOLOGININCLOUD;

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
