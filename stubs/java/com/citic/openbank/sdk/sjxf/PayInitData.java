// Stand-in for the CITIC open-bank pay SDK (com.citic.openbank.sdk.sjxf): a plain stand-in that lets the app's code run; no bank is reached and every payment answers UNPAID.
package com.citic.openbank.sdk.sjxf;

import java.io.InputStream;

/**
 * Merchant settings for the next payment (one shared instance).
 */
public class PayInitData {

    private static final PayInitData INSTANCE = new PayInitData();

    public static PayInitData getInstance() {
        return INSTANCE;
    }

    public void setAppId(String appId) {
    }

    public void setOPENBUSITYPE(String OPENBUSITYPE) {
    }

    public void setOPENMERCODE(String OPENMERCODE) {
    }

    public void setOPENMERNAME(String OPENMERNAME) {
    }

    public void setBAOS_PRIVATE_KEY(InputStream BAOS_PRIVATE_KEY) {
    }

    public void setBAOS_PRIVATE_PWD(InputStream BAOS_PRIVATE_PWD) {
    }

    public void setPayInfo(PayInfo payInfo) {
    }

    /**
     * Channel details of a payment.
     */
    public static class PayInfo {

        public void setADDTIPS(String ADDTIPS) {
        }

        public void setChl(String chl) {
        }

        public void setPaynum(String paynum) {
        }

        public void setSysCode(String sysCode) {
        }
    }
}
