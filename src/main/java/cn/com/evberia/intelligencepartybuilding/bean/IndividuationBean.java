package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 支部个性化栏目。
 */
public class IndividuationBean {

    private int code;
    private String message;
    /**
     * This is null when never set, so check it before building the columns.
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
     * mode 1 打开 H5 页，2 打开资讯列表，3 打开普通网页。
     */
    public static class DataBean {

        private int id;
        private String title;
        private String icon;
        /**
         * This stays null when unset, so check it before opening any page.
         */
        private String url;
        /**
         * An unset mode reads 0, which is none of the three modes listed above.
         */
        private int mode;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }
    }
}
