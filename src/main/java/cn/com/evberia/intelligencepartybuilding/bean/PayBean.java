package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * 支付签名
 */
public class PayBean {

    // 0 为成功
    private int code;
    private String message;
    /**
     * Null when absent. Read the sign fields only after checking code.
     */
    private DataBean data;

    /**
     * Returns 0 both on success and when the response has no code field.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * This response carries its text under message, not msg.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a string passed through as received; nothing here checks or combines them.
     */
    public static class DataBean {

        private String prodNo;
        private String bankAccountId;
        private String signType;
        private String signResult;
        private String wxAppId;

        public String getProdNo() {
            return prodNo;
        }

        public void setProdNo(String prodNo) {
            this.prodNo = prodNo;
        }

        public String getBankAccountId() {
            return bankAccountId;
        }

        public void setBankAccountId(String bankAccountId) {
            this.bankAccountId = bankAccountId;
        }

        public String getSignType() {
            return signType;
        }

        public void setSignType(String signType) {
            this.signType = signType;
        }

        public String getSignResult() {
            return signResult;
        }

        public void setSignResult(String signResult) {
            this.signResult = signResult;
        }

        public String getWxAppId() {
            return wxAppId;
        }

        public void setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
        }
    }
}
