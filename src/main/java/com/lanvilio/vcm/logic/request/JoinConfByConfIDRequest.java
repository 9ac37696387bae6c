/*
 * Builds the request for joinConfByConfID, which joins a conference by its id. Callers fill a
 * Param with server, server type, conference id, password, display name and the two open-device
 * flags, then attach it with setParam. The method string is fixed from the constant. No field is
 * checked or required by this class.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class JoinConfByConfIDRequest extends Model {
    public static final String METHOD_JOINCONFBYCONFID = "joinConfByConfID";

    private String method = METHOD_JOINCONFBYCONFID;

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
         * Every string field starts as null and is stored exactly as given. strPassword is kept as
         * a plain String and returned unchanged by its getter.
         */
        private String strServer; //会议服务器地址
        private String strServerType; //会议服务器类型
        private String strConfID; //会议ID
        private String strPassword; //会议密码
        private String strName; //会议显示名称
        /**
         * Both flags default to false, so a Param that never sets them carries false for both
         * microphone and camera.
         */
        private boolean bOpenMic; //打开登录端麦克风
        private boolean bOpenCamera; //打开登录端摄像头

        public String getStrConfID() {
            return strConfID;
        }

        public void setStrConfID(String mStrConfID) {
            strConfID = mStrConfID;
        }

        public String getStrPassword() {
            return strPassword;
        }

        public void setStrPassword(String mStrPassword) {
            strPassword = mStrPassword;
        }

        public String getStrName() {
            return strName;
        }

        public void setStrName(String mStrName) {
            strName = mStrName;
        }

        public boolean getBOpenCamera() {
            return bOpenCamera;
        }

        public void setBOpenCamera(boolean mBOpenCamera) {
            bOpenCamera = mBOpenCamera;
        }

        public boolean getBOpenMic() {
            return bOpenMic;
        }

        public void setBOpenMic(boolean mBOpenMic) {
            bOpenMic = mBOpenMic;
        }

        public String getStrServerType() {
            return strServerType;
        }

        public void setStrServerType(String mStrServerType) {
            strServerType = mStrServerType;
        }

        public String getStrServer() {
            return strServer;
        }

        public void setStrServer(String mStrServer) {
            strServer = mStrServer;
        }
    }
}
