/*
 * Gathers the fields of a payment order: product number, bank account id, amount as text, a list
 * of order details, a notify address, a signature value with its type, and an app id, each set and
 * read through plain accessors.
 */
package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 创建支付订单
 */
public class PayInfoBean {
    private String prodNo;
    private String bankAccountId;
    private String orderAmount;
    /**
     * Stored by reference, so changes to the caller's list after setOrderDetails show through
     * getOrderDetails; null until set. The element type resolves to an OrderDetailsBean in this
     * package, not PartyCostBean's nested class, which would need an import or qualification.
     */
    private List<OrderDetailsBean> orderDetails;
    private String asyncNotifyUrl;
    private String signValue;
    private String signType;
    private String wxAppId;

    public String getProdNo() {
        return prodNo;
    }

    public void setProdNo(String prodNo) {
        this.prodNo = prodNo;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getBankAccountId() {
        return bankAccountId;
    }

    public void setBankAccountId(String bankAccountId) {
        this.bankAccountId = bankAccountId;
    }

    public String getSignValue() {
        return signValue;
    }

    public void setSignValue(String signValue) {
        this.signValue = signValue;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getAsyncNotifyUrl() {
        return asyncNotifyUrl;
    }

    public void setAsyncNotifyUrl(String asyncNotifyUrl) {
        this.asyncNotifyUrl = asyncNotifyUrl;
    }

    public List<OrderDetailsBean> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(List<OrderDetailsBean> orderDetails) {
        this.orderDetails = orderDetails;
    }

}
