/*
 * Builds the address-book lookup that finds a user by a device number. A fixed method name sits
 * beside a Param that holds the single number to look up.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class Cc_getCloudNodeInfoByNumberRequest extends Model {//通讯簿中根据设备号查用户信息

    public static final String METHOD_CC_GETCLOUDNODEINFOBYNUMBER = "cc_getCloudNodeInfoByNumber";

    private String method = METHOD_CC_GETCLOUDNODEINFOBYNUMBER;
    private Param param;

    public String getMethod() {
        return method;
    }

    public Param getParam() {
        return param;
    }

    public void setParam(Param param) {
        this.param = param;
    }

    public static class Param extends Model {
        private String strNumber;//要查询的号码

        public String getStrNumber() {
            return strNumber;
        }

        /**
         * No format check is made on the number. An empty or null value is stored as given.
         */
        public void setStrNumber(String strNumber) {
            this.strNumber = strNumber;
        }
    }
}
