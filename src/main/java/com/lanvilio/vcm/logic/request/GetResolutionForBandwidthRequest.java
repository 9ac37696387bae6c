/*
 * Builds the request for getResolutionForBandwidth. Its Param carries a video type and a bandwidth
 * as ints plus two flags, bConf and bSend, and is attached with setParam. The method string is
 * fixed from the constant.
 */
package com.lanvilio.vcm.logic.request;

import com.lanvilio.vcm.logic.common.Model;

public class GetResolutionForBandwidthRequest extends Model {
    public static final String METHOD_GETRESOLUTIONFORBANDWIDTH = "getResolutionForBandwidth";

    private String method = METHOD_GETRESOLUTIONFORBANDWIDTH;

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
         * This constant and IBANDWIDTH_INT both hold "int", the type of their fields. bConf and
         * bSend have no matching constants.
         */
        public static final String IVIDEOTYPE_INT = "int"; //视频格式。如：SEVT_Video_Type_Main，SEVT_Video_Type_Slave等
        public static final String IBANDWIDTH_INT = "int"; //带宽

        private int iVideoType;
        private int iBandWidth;

        /**
         * Both flags default to false, so a Param that never calls setBConf or setBSend carries
         * false for each. The two ints default to 0.
         */
        private boolean bConf;
        private boolean bSend;

        public int getIVideoType() {
            return iVideoType;
        }

        public void setIVideoType(int mIVideoType) {
            iVideoType = mIVideoType;
        }

        public boolean getBConf() {
            return bConf;
        }

        public void setBConf(boolean mBConf) {
            bConf = mBConf;
        }

        public int getIBandWidth() {
            return iBandWidth;
        }

        public void setIBandWidth(int mIBandWidth) {
            iBandWidth = mIBandWidth;
        }

        public boolean getBSend() {
            return bSend;
        }

        public void setBSend(boolean mBSend) {
            bSend = mBSend;
        }
    }
}
