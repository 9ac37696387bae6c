/*
 * Models the reply that lists past conference records as plain data, with the same layout as the
 * by-server reply. A Result carries the status type, error code, error text and request ID. A Body
 * carries an ArrayList of Body.List records, each with a conference ID, password, name, server
 * fields and camera and microphone flags. Every object field starts null and every boolean starts
 * false, and setters store values as given, with no checks.
 */
package com.lanvilio.vcm.logic.response;

import com.lanvilio.vcm.logic.common.Model;

import java.util.ArrayList;

public class GetConfIDHistoryResponse extends Model {
    /**
     * Returned by getBody exactly as stored; it stays null when the reply was built without a
     * body.
     */
    private Body body;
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
     * Status of the request. The type field takes free text, and the TYPE_RESULTTYPE_ constants
     * exist only as labels to compare it with.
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
         * Defaults to 0 when never set, so a 0 cannot tell "no error" apart from "not filled".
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
         * No check is made here; a value outside the FAIL, SUCCESS and WAIT labels is kept as it
         * is.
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
     * Record list wrapper. A null list means it was never set, and an empty one means it was set
     * with no entries.
     */
    public static class Body extends Model {
        /**
         * 历史会议记录结构体数组
         * 
         */
        private ArrayList<List> list;

        /**
         * The element type is the nested List class, which inside Body hides java.util.List.
         */
        public ArrayList<List> getList() {
            return list;
        }

        /**
         * Stores the reference itself, so the caller and this body share one ArrayList.
         */
        public void setList(ArrayList<List> list) {
            this.list = list;
        }

        /**
         * One history record. Its getters return exactly what the matching setter stored.
         */
        public static class List extends Model {
            /**
             * 会议ID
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
             * Returns false unless setBOpenCamera(true) ran.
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
             * 会议密码
             * 
             */
            private String strPassword;
            /**
             * 摄像头状态
             * 
             */
            private boolean bOpenCamera;
            /**
             * 服务器信息
             * 
             */
            private String strServer;
            /**
             * Read by getBOpenMic and written by setBOpenMic; as a boolean field it reads false
             * until set.
             */
            private boolean bOpenMic;
            /**
             * 服务器类型
             * 
             */
            private String strServerType;
            /**
             * Null until setStrAccountServer runs; it is kept apart from strServer, and nothing
             * links the two.
             */
            private String strAccountServer;
            /**
             * 会议名称
             * 
             */
            private String strName;

        }
    }
}
