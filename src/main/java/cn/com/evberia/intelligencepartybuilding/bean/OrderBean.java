package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * H5 "money" 消息中的订单
 */
public class OrderBean {

    // 金额
    private String orderAmount;
    // 校验方式
    private String checktype;

    /**
     * Amount as text; parse it before arithmetic, and expect null when never set.
     */
    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getChecktype() {
        return checktype;
    }

    public void setChecktype(String checktype) {
        this.checktype = checktype;
    }
}
