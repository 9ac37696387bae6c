/*
 * Models the reply that lists past conference IDs for a server as plain data, with getters and
 * setters and no logic of its own. The outer object pairs a Result, which carries the status type,
 * error code, error text and request ID, with a Body, which carries the list of past meeting
 * records. Each record is a Body.List holding the meeting ID, password, name, server details and
 * the camera and microphone flags. No constructor fills anything in, so every object reference
 * stays null until its setter runs.
 */
package com.lanvilio.vcm.logic.response;

import com.lanvilio.vcm.logic.common.Model;

import java.util.ArrayList;

public class GetConfIDHistoryByServerResponse extends Model {
    /**
     * Null until setBody runs; getBody returns the same Body object, not a copy, so a change made
     * through it shows in every holder of this response.
     */
    private Body body;
    /**
     * Set on its own, apart from body: the class never checks that the two agree, so either one
     * may be null while the other is set.
     */
    private Result result;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Status block of the reply. The four constants are plain string labels, and nothing in this
     * class checks type or errorCode against them.
     */
    public static class Result extends Model {
        /**
         * 错误码
         */
        public static final String ERRORCODE_INT = "int";
        /**
         * 失败
         */
        public static final String TYPE_RESULTTYPE_FAIL = "resultType::FAIL";
        /**
         * 成功
         */
        public static final String TYPE_RESULTTYPE_SUCCESS = "resultType::SUCCESS";
        /**
         * 等待
         */
        public static final String TYPE_RESULTTYPE_WAIT = "resultType::WAIT";
        /**
         * 错误码
         * 
         */
        private int errorCode;
        /**
         * Returns 0 when no code was set, since an int field defaults to zero.
         */
        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getType() {
            return type;
        }

        /**
         * Stores any string as given; nothing limits it to the TYPE_RESULTTYPE_ labels such as
         * "resultType::SUCCESS", so compare with equals, not ==.
         */
        public void setType(String type) {
            this.type = type;
        }

        public String getOperateID() {
            return operateID;
        }

        public void setOperateID(String operateID) {
            this.operateID = operateID;
        }

        public String getErrorDesc() {
            return errorDesc;
        }

        public void setErrorDesc(String errorDesc) {
            this.errorDesc = errorDesc;
        }

        /**
         * 执行类型<br/>
         * SUCCESS<br/>
         * WAIT<br/>
         * FAIL<br/>
         * 
         */
        private String type;
        /**
         * 当前执行请求的ID号
         * 
         */
        private String operateID;
        /**
         * 错误码对应的描述信息
         * 
         */
        private String errorDesc;

    }

    /**
     * Holds the meeting records. A list that was never set stays null, which is not the same as an
     * empty list, so callers must tell the two apart.
     */
    public static class Body extends Model {
        /**
         * 历史会议号列表
         * 
         */
        private ArrayList<List> list;

        /**
         * Inside Body the name List means the nested record class below, not java.util.List, so
         * this is an ArrayList of meeting records.
         */
        public ArrayList<List> getList() {
            return list;
        }

        /**
         * Keeps the caller's ArrayList itself, so items added to it later also appear in this
         * body.
         */
        public void setList(ArrayList<List> list) {
            this.list = list;
        }

        /**
         * One past meeting: the string fields start null and the two boolean flags start false
         * until they are set.
         */
        public static class List extends Model {
            /**
             * 历史的会议号
             * 
             */
            private String strConfId;
            public String getStrConfId() {
                return strConfId;
            }

            public void setStrConfId(String strConfId) {
                this.strConfId = strConfId;
            }

            public String getStrPassword() {
                return strPassword;
            }

            public void setStrPassword(String strPassword) {
                this.strPassword = strPassword;
            }

            /**
             * The boolean getters use the get prefix on the field name, so bOpenCamera is read
             * through getBOpenCamera rather than isBOpenCamera.
             */
            public boolean getBOpenCamera() {
                return bOpenCamera;
            }

            public void setBOpenCamera(boolean bOpenCamera) {
                this.bOpenCamera = bOpenCamera;
            }

            public String getStrServer() {
                return strServer;
            }

            public void setStrServer(String strServer) {
                this.strServer = strServer;
            }

            public boolean getBOpenMic() {
                return bOpenMic;
            }

            public void setBOpenMic(boolean bOpenMic) {
                this.bOpenMic = bOpenMic;
            }

            public String getStrServerType() {
                return strServerType;
            }

            public void setStrServerType(String strServerType) {
                this.strServerType = strServerType;
            }

            public String getStrAccountServer() {
                return strAccountServer;
            }

            public void setStrAccountServer(String strAccountServer) {
                this.strAccountServer = strAccountServer;
            }

            public String getStrName() {
                return strName;
            }

            public void setStrName(String strName) {
                this.strName = strName;
            }

            /**
             * 历史的会议会议密码
             * 
             */
            private String strPassword;
            /**
             * 会议是否打开摄像头
             * 
             */
            private boolean bOpenCamera;
            /**
             * 会议所在服务器
             * 
             */
            private String strServer;
            /**
             * 会议是否打开麦克风
             * 
             */
            private boolean bOpenMic;
            /**
             * 会议所属的服务器类型
             * 
             */
            private String strServerType;
            /**
             * 账户所在服务器
             * 
             */
            private String strAccountServer;
            /**
             * 这次会议的名称
             * 
             */
            private String strName;

        }
    }
}
