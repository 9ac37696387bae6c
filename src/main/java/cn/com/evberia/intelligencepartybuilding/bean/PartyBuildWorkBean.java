package cn.com.evberia.intelligencepartybuilding.bean;

import java.util.List;

/**
 * 党建工作列表
 */
public class PartyBuildWorkBean {

    // 0 为成功
    private int code;
    private String msg;
    /**
     * Null when never set.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Primitive, so 0 when never set.
         */
        private int id;
        private String title;
        private String url;
        /**
         * A single thumbnail string, unlike the ithumb lists in the news beans.
         */
        private String thumb;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
