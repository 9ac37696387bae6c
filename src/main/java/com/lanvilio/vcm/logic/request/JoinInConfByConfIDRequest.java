/*
 * Builds the request for joinInConfByConfID. Its Param has the same server, server type,
 * conference id, name, password and open-device fields as JoinConfByConfIDRequest, plus a bVideo
 * flag. It is a separate class, so a Param from one request cannot be reused for the other.
 * Callers fill the Param and attach it with setParam.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class JoinInConfByConfIDRequest extends Model {
    public static final String METHOD_JOININCONFBYCONFID = "joinInConfByConfID";

    /**
     * Fixed from the constant with no setter, so each instance names joinInConfByConfID.
     */
    private String method = METHOD_JOININCONFBYCONFID;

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
         * The strings default to null and are stored as passed, strPassword included, with no
         * check or trimming.
         */
        private String strServer; //会议服务器地址
        private String strServerType; //会议服务器类型
        private String strConfID; //会议ID
        private String strName; //会议显示名字
        private String strPassword; //会议密码
        private boolean bOpenMic; //打开登录端麦克风
        private boolean bOpenCamera; //打开登录端摄像头
        /**
         * Defaults to false like bOpenMic and bOpenCamera. It is set only through setBVideo, and
         * nothing here ties it to bOpenCamera.
         */
        private boolean bVideo;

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

        public boolean getBOpenCamera() {
            return bOpenCamera;
        }

        public void setBOpenCamera(boolean mBOpenCamera) {
            bOpenCamera = mBOpenCamera;
        }

        public String getStrServer() {
            return strServer;
        }

        public void setStrServer(String mStrServer) {
            strServer = mStrServer;
        }

        public boolean getBVideo() {
            return bVideo;
        }

        public void setBVideo(boolean mBVideo) {
            bVideo = mBVideo;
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

        public String getStrName() {
            return strName;
        }

        public void setStrName(String mStrName) {
            strName = mStrName;
        }
    }
}
