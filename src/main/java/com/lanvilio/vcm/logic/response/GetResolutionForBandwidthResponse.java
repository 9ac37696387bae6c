/*
 * Holds the reply to a request for the resolution that matches a bandwidth. A Result carries the
 * outcome, and a Body holds a bandwidth range as two ints plus one Resolution with width, height,
 * bandwidth and frame rate. The classes only store and return values, so every int starts at 0 and
 * the Resolution object starts null until set.
 */
package com.lanvilio.vcm.logic.response;

import com.lanvilio.vcm.logic.common.Model;

/**
 * 获取带宽对应分辨率返回数据
 *
 */

public class GetResolutionForBandwidthResponse extends Model {


    private Body body;
    private Result result;

    public Body getBody() {
        return this.body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public Result getResult() {
        return this.result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Same shape as the other Result types in this document but a distinct type; errorCode
     * defaults to 0, and type should be compared with equals against the TYPE_RESULTTYPE_
     * constants since any string is accepted.
     */
    public static class Result extends Model {

        public static final String ERRORCODE_INT = "int";
        public static final String TYPE_RESULTTYPE_WAIT = "resultType::WAIT";
        public static final String TYPE_RESULTTYPE_SUCCESS = "resultType::SUCCESS";
        public static final String TYPE_RESULTTYPE_FAIL = "resultType::FAIL";


        private int errorCode;
        private String type;
        private String operateID;
        private String errorDesc;

        public int getErrorCode() {
            return this.errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getType() {
            return this.type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOperateID() {
            return this.operateID;
        }

        public void setOperateID(String operateID) {
            this.operateID = operateID;
        }

        public String getErrorDesc() {
            return this.errorDesc;
        }

        public void setErrorDesc(String errorDesc) {
            this.errorDesc = errorDesc;
        }
    }

    public static class Body extends Model {

        /**
         * Hold the text "int", the declared type of the two range fields, not bounds for the
         * range.
         */
        public static final String ISTARTBANDWIDTH_INT = "int";
        public static final String IENDBANDWIDTH_INT = "int";


        /**
         * Nothing checks that iStartBandWidth is not above iEndBandWidth or that either is
         * positive; a Body that was never filled in reports a range of 0 to 0.
         */
        private int iStartBandWidth;
        private int iEndBandWidth;
        /**
         * Null until setResolution is called, so check it before reading width, height or frame
         * rate.
         */
        private Resolution resolution;

        public int getIStartBandWidth() {
            return this.iStartBandWidth;
        }

        public void setIStartBandWidth(int iStartBandWidth) {
            this.iStartBandWidth = iStartBandWidth;
        }

        public int getIEndBandWidth() {
            return this.iEndBandWidth;
        }

        public void setIEndBandWidth(int iEndBandWidth) {
            this.iEndBandWidth = iEndBandWidth;
        }

        public Resolution getResolution() {
            return this.resolution;
        }

        public void setResolution(Resolution resolution) {
            this.resolution = resolution;
        }

        public static class Resolution extends Model {

            /**
             * Four constants naming the int type of the matching fields, not default or limit
             * values.
             */
            public static final String IWIDTH_INT = "int";
            public static final String IHEIGHT_INT = "int";
            public static final String IBANDWIDTH_INT = "int";
            public static final String IFRAMERATE_INT = "int";


            /**
             * All four are ints starting at 0 and are never validated; code that divides by one of
             * them, such as width over height, would throw ArithmeticException on an unset
             * Resolution, for example 1280 / 0.
             */
            private int iWidth;
            private int iBandWidth;
            private int iHeight;
            private int iFrameRate;

            public int getIWidth() {
                return this.iWidth;
            }

            public void setIWidth(int iWidth) {
                this.iWidth = iWidth;
            }

            public int getIBandWidth() {
                return this.iBandWidth;
            }

            public void setIBandWidth(int iBandWidth) {
                this.iBandWidth = iBandWidth;
            }

            public int getIHeight() {
                return this.iHeight;
            }

            public void setIHeight(int iHeight) {
                this.iHeight = iHeight;
            }

            public int getIFrameRate() {
                return this.iFrameRate;
            }

            public void setIFrameRate(int iFrameRate) {
                this.iFrameRate = iFrameRate;
            }
        }
    }
}
