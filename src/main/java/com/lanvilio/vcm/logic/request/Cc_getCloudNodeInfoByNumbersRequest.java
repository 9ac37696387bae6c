/*
 * Builds the request that fetches contact details from the server for several numbers at once. A
 * fixed method name sits beside a Param that holds the list of numbers.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

import java.util.ArrayList;

public class Cc_getCloudNodeInfoByNumbersRequest extends Model {//通过多个号码从服务器获取联系人详细信息

    public static final String METHOD_CC_GETCLOUDNODEINFOBYNUMBERS = "cc_getCloudNodeInfoByNumbers";

    private String method = METHOD_CC_GETCLOUDNODEINFOBYNUMBERS;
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
        /**
         * Despite the singular name, this holds a list of numbers. The reference is kept as
         * passed, not copied, and an empty list is not rejected here.
         */
        private ArrayList<String> strNumber;

        public ArrayList<String> getStrNumber() {
            return strNumber;
        }

        public void setStrNumber(ArrayList<String> strNumber) {
            this.strNumber = strNumber;
        }
    }
}
