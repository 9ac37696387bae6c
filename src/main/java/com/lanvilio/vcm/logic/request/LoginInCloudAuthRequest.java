/*
 * Holds the arguments of a "loginInCloudAuth" call: the outer object pairs the fixed method name
 * with a Param of server, proxy server, number, a remember-password flag and a random key. Values
 * are only stored and returned, and nothing here checks or transforms them, so a Param left unset
 * yields null strings and a false flag.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class LoginInCloudAuthRequest extends Model {

    public static final String METHOD_LOGININCLOUDAUTH = "loginInCloudAuth";

    /**
     * The method name has no setter, so getMethod reports the constant the field starts with.
     */
    private String method = METHOD_LOGININCLOUDAUTH;
    private Param param;

    @Override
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
        private String strServer;
        private String strProxyServer;
        private String strNumber;
        /**
         * Reads false when setBRememberPwd is never called.
         */
        private boolean bRememberPwd;
        private String strRandomKey;

        public String getStrProxyServer() {
            return strProxyServer;
        }

        public void setStrProxyServer(String strProxyServer) {
            this.strProxyServer = strProxyServer;
        }

        public String getStrNumber() {
            return strNumber;
        }

        public void setStrNumber(String strNumber) {
            this.strNumber = strNumber;
        }

        public boolean getBRememberPwd() {
            return bRememberPwd;
        }

        public void setBRememberPwd(boolean bRememberPwd) {
            this.bRememberPwd = bRememberPwd;
        }

        public String getStrServer() {
            return strServer;
        }

        public void setStrServer(String strServer) {
            this.strServer = strServer;
        }

        public String getStrRandomKey() {
            return strRandomKey;
        }

        public void setStrRandomKey(String strRandomKey) {
            this.strRandomKey = strRandomKey;
        }
    }

}
