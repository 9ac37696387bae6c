package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * 订单明细 (H5 传来, 原样转给支付)
 */
public class OrderDetailsBean {

    // 缴费条目 id
    private String itemId;

    /**
     * Text id; null when never set.
     */
    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
