/*
 * Plain mutable holder for four Strings, title, phone, sjxfUrl and sjxfType, accessed only through
 * matching getters and setters; each starts as null and no setter checks its input, so readers
 * must handle null.
 */
package cn.com.evberia.intelligencepartybuilding.bean;

public class ClipboardBean {
    private String title;
    private String sjxfUrl;
    private String phone;
    private String sjxfType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSjxfUrl() {
        return sjxfUrl;
    }

    public void setSjxfUrl(String sjxfUrl) {
        this.sjxfUrl = sjxfUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSjxfType() {
        return sjxfType;
    }

    public void setSjxfType(String sjxfType) {
        this.sjxfType = sjxfType;
    }
}
