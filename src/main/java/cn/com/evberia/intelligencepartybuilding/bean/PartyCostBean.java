/*
 * Carries the inputs and results of a payment step as mutable fields: verification data such as a
 * phone code, the amount, payment ways and count, a tip, identity card and phone, plus one nested
 * OrderDetailsBean with bank, payer, order and timing details. The outer class and the nested one
 * each have their own tips and payCount fields, and this code never copies one into the other, so
 * callers must set both when both are needed. Every field starts as null or zero, and no setter
 * validates its input.
 */
package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * 缴纳党费
 */
public class PartyCostBean {
    private String type;
    private String checktype;
    private String checkCode;//手机验证码
    /**
     * Amount is text, so e.g. "12.50" has to be parsed, such as with new BigDecimal, before
     * summing; a null amount makes that parse throw.
     */
    private String orderAmount;//金额
    private String payways;//支付方式
    /**
     * Held as a String here while OrderDetailsBean.payCount is a double, so moving a value between
     * them needs conversion, e.g. "3" to 3.0 via Double.parseDouble, and back via String.valueOf,
     * which yields "3.0".
     */
    private String payCount;//支付笔数
    private String tips;//提示
    private String IDcard;
    private String phone;
    /**
     * A single nested object rather than a list, null until setOrderDetails is called, so
     * getOrderDetails().getOrderCode() on a fresh instance throws NullPointerException.
     */
    private OrderDetailsBean orderDetails;//订单明细

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChecktype() {
        return checktype;
    }

    public void setChecktype(String checktype) {
        this.checktype = checktype;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getPayways() {
        return payways;
    }

    public void setPayways(String payways) {
        this.payways = payways;
    }

    public String getPayCount() {
        return payCount;
    }

    public void setPayCount(String payCount) {
        this.payCount = payCount;
    }

    /**
     * With two leading capitals, JavaBeans naming keeps the property name as IDcard instead of
     * lowercasing its first letter, so bean-based tools see IDcard, not iDcard.
     */
    public String getIDcard() {
        return IDcard;
    }

    public void setIDcard(String IDcard) {
        this.IDcard = IDcard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public OrderDetailsBean getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(OrderDetailsBean orderDetails) {
        this.orderDetails = orderDetails;
    }

    /**
     * Static nested class, so it can be built alone as new PartyCostBean.OrderDetailsBean() and
     * attached afterwards; it shares no state with the outer instance.
     */
    public static class OrderDetailsBean {

        private String bankAccountName;//银行账号名称
        private String bankCardNo;//银行卡卡号
        private String bankFullName;//银行名称
        private String bankJoinNo;//银行联行号
        private String fromUserName;//付款人姓名
        private String iosCertKey;
        private String iosCertPwd;

        private String orderCode;
        private String payAccountId;//支付账户编号
        /**
         * Primitive double, so an unset count reads 0.0, and whole counts such as 2 come back as
         * 2.0.
         */
        private double payCount;//支付笔数
        /**
         * Times are Strings, so the class imposes no date format; any ordering or parsing is left
         * to the caller.
         */
        private String payTime;//付款时间
        private String payYearMonth;//支付年月
        private String ptnrtKey;
        private String ptnrtPwd;

        /**
         * Primitive int defaulting to 0 when unset, so 0 cannot be distinguished from an
         * explicitly stored 0.
         */
        private int status;//支付用户的类型
        private String swiftNumber;//流水号
        /**
         * Separate from the outer tips field; setting one never changes the other.
         */
        private String tips;//用户留言
        private String toDeptName;//建设账户所属事业部

        public String getBankAccountName() {
            return bankAccountName;
        }

        public void setBankAccountName(String bankAccountName) {
            this.bankAccountName = bankAccountName;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }

        public void setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
        }

        public String getBankFullName() {
            return bankFullName;
        }

        public void setBankFullName(String bankFullName) {
            this.bankFullName = bankFullName;
        }

        public String getBankJoinNo() {
            return bankJoinNo;
        }

        public void setBankJoinNo(String bankJoinNo) {
            this.bankJoinNo = bankJoinNo;
        }

        public String getFromUserName() {
            return fromUserName;
        }

        public void setFromUserName(String fromUserName) {
            this.fromUserName = fromUserName;
        }

        public String getIosCertKey() {
            return iosCertKey;
        }

        public void setIosCertKey(String iosCertKey) {
            this.iosCertKey = iosCertKey;
        }

        public String getIosCertPwd() {
            return iosCertPwd;
        }

        public void setIosCertPwd(String iosCertPwd) {
            this.iosCertPwd = iosCertPwd;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getPayAccountId() {
            return payAccountId;
        }

        public void setPayAccountId(String payAccountId) {
            this.payAccountId = payAccountId;
        }

        public double getPayCount() {
            return payCount;
        }

        public void setPayCount(double payCount) {
            this.payCount = payCount;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getPayYearMonth() {
            return payYearMonth;
        }

        public void setPayYearMonth(String payYearMonth) {
            this.payYearMonth = payYearMonth;
        }

        public String getPtnrtKey() {
            return ptnrtKey;
        }

        public void setPtnrtKey(String ptnrtKey) {
            this.ptnrtKey = ptnrtKey;
        }

        public String getPtnrtPwd() {
            return ptnrtPwd;
        }

        public void setPtnrtPwd(String ptnrtPwd) {
            this.ptnrtPwd = ptnrtPwd;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSwiftNumber() {
            return swiftNumber;
        }

        public void setSwiftNumber(String swiftNumber) {
            this.swiftNumber = swiftNumber;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getToDeptName() {
            return toDeptName;
        }

        public void setToDeptName(String toDeptName) {
            this.toDeptName = toDeptName;
        }
    }
}
