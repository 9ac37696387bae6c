package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 广告位：轮播的广告图片列表。
 */
public class AdvertBean {

    private int code;
    private String message;
    /**
     * Stays null if never set, so check it before iterating the carousel.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一条广告：ifClick 0 不可点；ifSelf 1 打开 H5 页，2 打开普通网页。
     */
    public static class DataBean {

        private String title;
        private String icon;
        private String url;
        /**
         * An unset int reads 0, so an item missing ifClick counts as not clickable.
         */
        private int ifClick;
        /**
         * An unset value reads 0, which is neither of the two page types listed above.
         */
        private int ifSelf;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIfClick() {
            return ifClick;
        }

        public void setIfClick(int ifClick) {
            this.ifClick = ifClick;
        }

        public int getIfSelf() {
            return ifSelf;
        }

        public void setIfSelf(int ifSelf) {
            this.ifSelf = ifSelf;
        }
    }
}
