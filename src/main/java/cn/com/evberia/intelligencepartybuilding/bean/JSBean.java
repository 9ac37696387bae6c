package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * H5 页通过 uploadMsgToApp 发来的消息；字段随 type 不同而取用。
 */
public class JSBean {

    /**
     * Which other fields carry data depends on type; fields a given type does not use stay null,
     * or 0 for the int fields.
     */
    private String type;
    private String deptid;
    private String title;
    private String isbaseparty;
    private String phone;
    private String url;
    private String name;
    private String src;
    /**
     * May be null as well as empty; check before iterating.
     */
    private List<String> items;
    private String data;
    private String confid;
    private String successUrl;
    private String typeId;
    private String articleType;
    /**
     * The bean property is article_id, not articleId; renaming the field or its accessors changes
     * that name.
     */
    private String article_id;
    /**
     * Primitive: 0 when never set, so 0 cannot be told apart from an absent value.
     */
    private int collectType;
    private int seriesType;
    /**
     * Passed on as given; each element holds only an item id.
     */
    private List<OrderDetailsBean> orderDetails;
    private String meetId;
    private String meetPw;
    /**
     * Coordinates arrive as text; parse to a number before use, and expect null when the message
     * has none.
     */
    private String lat;
    private String lng;
    private String address;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsbaseparty() {
        return isbaseparty;
    }

    public void setIsbaseparty(String isbaseparty) {
        this.isbaseparty = isbaseparty;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getConfid() {
        return confid;
    }

    public void setConfid(String confid) {
        this.confid = confid;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public int getCollectType() {
        return collectType;
    }

    public void setCollectType(int collectType) {
        this.collectType = collectType;
    }

    public int getSeriesType() {
        return seriesType;
    }

    public void setSeriesType(int seriesType) {
        this.seriesType = seriesType;
    }

    public List<OrderDetailsBean> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(List<OrderDetailsBean> orderDetails) {
        this.orderDetails = orderDetails;
    }

    public String getMeetId() {
        return meetId;
    }

    public void setMeetId(String meetId) {
        this.meetId = meetId;
    }

    public String getMeetPw() {
        return meetPw;
    }

    public void setMeetPw(String meetPw) {
        this.meetPw = meetPw;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
