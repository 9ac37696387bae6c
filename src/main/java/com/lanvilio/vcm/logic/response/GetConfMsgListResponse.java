/*
 * Models the reply carrying a conference's message list as plain data. A Result gives the status
 * type, the int error code, the error text and the request ID. A Body holds an ArrayList of
 * ConfMsgList entries, each with an index, name, number, message type, time stamp, local-operation
 * flag, string error code and error info, and its own list of ListDepart name and key pairs.
 * Nothing is derived or checked: each getter returns the value its setter last stored, or the
 * type's default.
 */
package com.lanvilio.vcm.logic.response;

import com.lanvilio.vcm.logic.common.Model;

import java.util.ArrayList;

public class GetConfMsgListResponse extends Model {
    private Body body;
    /**
     * Null until setResult runs; the class does not require it to be set before or after body.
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
     * Same status layout as the other replies: free-text type, int errorCode, plus the request ID
     * and error text.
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
         * Yields 0 if the reply never set a code.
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

    public static class Body extends Model {
        /**
         * Null until setConfMsgList runs, which differs from an empty list; callers must check for
         * null before they iterate.
         */
        private ArrayList<ConfMsgList> confMsgList;

        public ArrayList<ConfMsgList> getConfMsgList() {
            return confMsgList;
        }

        /**
         * Keeps the given ArrayList, not a copy, so later edits to it change this body too.
         */
        public void setConfMsgList(ArrayList<ConfMsgList> confMsgList) {
            this.confMsgList = confMsgList;
        }

        /**
         * One message. Its field declarations come both before and after the accessors, and Java
         * allows that, so the class holds all of them regardless of where each one sits.
         */
        public static class ConfMsgList extends Model {
            /**
             * 索引号
             */
            public static final String INDEX_INT = "int";
            /**
             * Labels bornTime as unsigned 64-bit, but it is held in a signed long, so values up to
             * Long.MAX_VALUE read unchanged.
             */
            public static final String BORNTIME_UINT64 = "uint64";
            /**
             * Defaults to 0, so an entry whose index was never set cannot be told from one whose
             * index is 0.
             */
            private int index;
            private String name;
            /**
             * Error code kept as a string here, apart from the int errorCode in Result; setting
             * one does not touch the other.
             */
            private String strErrorCode;
            /**
             * False unless setBOperateByLocal(true) ran; it is read through getBOperateByLocal.
             */
            private boolean bOperateByLocal;
            /**
             * 时间戳
             */
            private long bornTime;

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getStrErrorCode() {
                return strErrorCode;
            }

            public void setStrErrorCode(String strErrorCode) {
                this.strErrorCode = strErrorCode;
            }

            public boolean getBOperateByLocal() {
                return bOperateByLocal;
            }

            public void setBOperateByLocal(boolean bOperateByLocal) {
                this.bOperateByLocal = bOperateByLocal;
            }

            /**
             * Returns 0 when no time was stored.
             */
            public long getBornTime() {
                return bornTime;
            }

            public void setBornTime(long bornTime) {
                this.bornTime = bornTime;
            }

            public String getStrNumber() {
                return strNumber;
            }

            public void setStrNumber(String strNumber) {
                this.strNumber = strNumber;
            }

            public String getMsgType() {
                return msgType;
            }

            public void setMsgType(String msgType) {
                this.msgType = msgType;
            }

            public String getStrErrorInfo() {
                return strErrorInfo;
            }

            public void setStrErrorInfo(String strErrorInfo) {
                this.strErrorInfo = strErrorInfo;
            }

            private String strNumber;
            /**
             * Free text with no check; no constants for it are defined in this class.
             */
            private String msgType;

            /**
             * Returns the stored ArrayList itself, or null if it was never set.
             */
            public ArrayList<ListDepart> getListDepart() {
                return listDepart;
            }

            public void setListDepart(ArrayList<ListDepart> listDepart) {
                this.listDepart = listDepart;
            }

            private String strErrorInfo;
            private ArrayList<ListDepart> listDepart;

            /**
             * One entry of listDepart, with a name and an i18nKey string; both stay null until
             * set.
             */
            public static class ListDepart extends Model {
                private String name;
                private String i18nKey;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getI18nKey() {
                    return i18nKey;
                }

                public void setI18nKey(String i18nKey) {
                    this.i18nKey = i18nKey;
                }

            }
        }
    }
}
