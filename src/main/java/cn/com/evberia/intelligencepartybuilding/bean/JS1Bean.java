package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * H5 页通过 uploadMsgToApp 发来的跳转消息。
 */
public class JS1Bean {

    /**
     * Each text field stays null when the message leaves it out.
     */
    private String type;
    private String title;
    private String url;
    private String typeId;
    /**
     * Primitive, so it reads false when never set; a missing flag and an explicit false look the
     * same.
     */
    private boolean request;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public boolean isRequest() {
        return request;
    }

    public void setRequest(boolean request) {
        this.request = request;
    }
}
