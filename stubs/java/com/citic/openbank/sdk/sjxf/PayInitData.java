// Stand-in for the CITIC open-bank pay SDK (com.citic.openbank.sdk.sjxf): a plain stand-in that lets the app's code run; no bank is reached and every payment answers UNPAID.
package com.citic.openbank.sdk.sjxf;

import java.io.InputStream;

/**
 * Merchant settings for the next payment (one shared instance).
 */
public class PayInitData {

    private static final PayInitData INSTANCE = new PayInitData();

    private String appId;
    private String OPENBUSITYPE;
    private String OPENMERCODE;
    private String OPENMERNAME;
    private InputStream BAOS_PRIVATE_KEY;
    private InputStream BAOS_PRIVATE_PWD;
    private PayInfo payInfo;

    public static PayInitData getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOPENBUSITYPE() {
        return OPENBUSITYPE;
    }

    public void setOPENBUSITYPE(String OPENBUSITYPE) {
        this.OPENBUSITYPE = OPENBUSITYPE;
    }

    public String getOPENMERCODE() {
        return OPENMERCODE;
    }

    public void setOPENMERCODE(String OPENMERCODE) {
        this.OPENMERCODE = OPENMERCODE;
    }

    public String getOPENMERNAME() {
        return OPENMERNAME;
    }

    public void setOPENMERNAME(String OPENMERNAME) {
        this.OPENMERNAME = OPENMERNAME;
    }

    public InputStream getBAOS_PRIVATE_KEY() {
        return BAOS_PRIVATE_KEY;
    }

    public void setBAOS_PRIVATE_KEY(InputStream BAOS_PRIVATE_KEY) {
        this.BAOS_PRIVATE_KEY = BAOS_PRIVATE_KEY;
    }

    public InputStream getBAOS_PRIVATE_PWD() {
        return BAOS_PRIVATE_PWD;
    }

    public void setBAOS_PRIVATE_PWD(InputStream BAOS_PRIVATE_PWD) {
        this.BAOS_PRIVATE_PWD = BAOS_PRIVATE_PWD;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * Channel details of a payment.
     */
    public static class PayInfo {
        private String ADDTIPS;
        private String chl;
        private String paynum;
        private String sysCode;

        public String getADDTIPS() {
            return ADDTIPS;
        }

        public void setADDTIPS(String ADDTIPS) {
            this.ADDTIPS = ADDTIPS;
        }

        public String getChl() {
            return chl;
        }

        public void setChl(String chl) {
            this.chl = chl;
        }

        public String getPaynum() {
            return paynum;
        }

        public void setPaynum(String paynum) {
            this.paynum = paynum;
        }

        public String getSysCode() {
            return sysCode;
        }

        public void setSysCode(String sysCode) {
            this.sysCode = sysCode;
        }
    }
}
