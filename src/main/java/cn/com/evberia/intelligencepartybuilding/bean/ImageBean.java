package cn.com.evberia.intelligencepartybuilding.bean;

/**
 * 资讯列表的头图。
 */
public class ImageBean {

    /**
     * This may be null when unset, so check it before loading the image.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
