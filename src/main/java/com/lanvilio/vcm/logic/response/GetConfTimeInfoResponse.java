/*
 * Models the reply carrying a conference's timing as plain data. A Result gives the status type,
 * error code, error text and request ID. A Body holds one ConfTimeInfo with the booked start and
 * end times, the actual start time as longs, and a bHasTime flag. Each getter returns the value
 * its setter last stored; the longs default to 0 and the flag to false.
 */
package com.lanvilio.vcm.logic.response;

import com.lanvilio.vcm.logic.common.Model;

public class GetConfTimeInfoResponse extends Model {
    /**
     * Null until setBody runs; getBody returns it unchanged.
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
     * Status block shared in layout with the other replies; nothing here checks type against the
     * constants.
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
         * Returns 0 if never set.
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

    /**
     * Wraps a single ConfTimeInfo; it is null until setConfTimeInfo runs.
     */
    public static class Body extends Model {
        /**
         * 会议时间信息
         * 
         */
        private ConfTimeInfo confTimeInfo;

        public ConfTimeInfo getConfTimeInfo() {
            return confTimeInfo;
        }

        public void setConfTimeInfo(ConfTimeInfo confTimeInfo) {
            this.confTimeInfo = confTimeInfo;
        }

        /**
         * Time values for one conference, held as signed longs; a value never set reads as 0.
         */
        public static class ConfTimeInfo extends Model {
            /**
             * All three labels hold the same string "uint64", so they name the type of each time
             * field, and comparing them cannot tell the fields apart.
             */
            public static final String BOOKSTARTTIME_UINT64 = "uint64";
            public static final String STARTTIME_UINT64 = "uint64";
            public static final String BOOKENDTIME_UINT64 = "uint64";
            /**
             * 预约会议的结束时间
             * 
             */
            private long bookEndTime;
            public long getBookEndTime() {
                return bookEndTime;
            }

            public void setBookEndTime(long bookEndTime) {
                this.bookEndTime = bookEndTime;
            }

            /**
             * Returns false unless setBHasTime(true) ran.
             */
            public boolean getBHasTime() {
                return bHasTime;
            }

            public void setBHasTime(boolean bHasTime) {
                this.bHasTime = bHasTime;
            }

            /**
             * Kept apart from bookStartTime; nothing checks that one comes before the other.
             */
            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public long getBookStartTime() {
                return bookStartTime;
            }

            public void setBookStartTime(long bookStartTime) {
                this.bookStartTime = bookStartTime;
            }

            /**
             * Set on its own; nothing here ties it to whether the time fields hold non-zero
             * values.
             */
            private boolean bHasTime;
            /**
             * 会议的开始时间
             * 
             */
            private long startTime;
            /**
             * 预约会议的开始时间
             * 
             */
            private long bookStartTime;

        }
    }
}
