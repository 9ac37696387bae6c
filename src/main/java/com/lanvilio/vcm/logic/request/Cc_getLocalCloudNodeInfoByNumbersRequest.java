/*
 * Builds the request that looks up locally stored contacts by several numbers. It has the same
 * shape as the server lookup, but a different method name selects the local source.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

import java.util.ArrayList;

public class Cc_getLocalCloudNodeInfoByNumbersRequest extends Model {//查询本地联系人用户信息

    public static final String METHOD_CC_GETLOCALCLOUDNODEINFOBYNUMBERS = "cc_getLocalCloudNodeInfoByNumbers";

    private String method = METHOD_CC_GETLOCALCLOUDNODEINFOBYNUMBERS;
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
         * This field holds a list despite its singular name. The reference is stored as given, so
         * a null or empty list passes through unchanged.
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
